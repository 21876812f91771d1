/*
 * Stand-in for the subtitle loader of the app's video player library (com.elnoren.videoplayer),
 * which is not served: it fetches the subtitle text of an address and keeps it for the view.
 */
package com.elnoren.videoplayer;

import android.content.Context;

import app.protect.network.ServerUrlInterceptor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SubtitleLoader {
    private volatile String url;
    private volatile String text;

    public void loadSubtitle(Context context, final String url) {
        this.url = url;
        this.text = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(ServerUrlInterceptor.rewrite(url)).openStream()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    if (url.equals(SubtitleLoader.this.url)) {
                        text = body;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
