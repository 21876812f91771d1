/*
 * A Runnable that downloads every image URL of every ad in a DoodleData into Glide's cache. It
 * blocks on each download in turn, so the thread running it works through the list in order and
 * finishes only after the last image.
 */
package app.splash;

import android.content.Context;

import com.elnoren.mobile.activity.Ad;
import com.elnoren.mobile.activity.DoodleData;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import app.protect.network.ServerUrlInterceptor;
import com.bumptech.glide.Glide;

public final class PromotionImagePreloader implements Runnable {
    public final DoodleData data;
    public final Context context;

    public PromotionImagePreloader(DoodleData data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public void run() {
        //预加载图片
        if (data != null && data.getAd() != null) {
            // Nothing is loaded when the data or its ad list is null.
            for (Ad ad : data.getAd()) {
                for (String url : ad.getImgs()) {
                    try {
                        // Each URL is passed through ServerUrlInterceptor.rewrite first. get()
                        // blocks until that file is cached or fails, and a failure is printed
                        // before the loop moves on to the next URL.
                        Glide.with(context).downloadOnly().load(ServerUrlInterceptor.rewrite(url)).submit().get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
