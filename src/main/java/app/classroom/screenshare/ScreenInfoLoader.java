/*
 * Asks the classroom server at BASE_URL for the screen-share status, and hands it to the caller's
 * listener as a ScreenInfo parsed from JSON.
 */
package app.classroom.screenshare;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.intelligentclassroom.ScreenInfo;
import com.google.gson.Gson;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

/**
 * Loads whether the classroom takes students' screens (api/getScreenSharedStatus).
 */
public class ScreenInfoLoader {
    public static final String BASE_URL = "https://classroom.learnhub.example/";

    public void load(final ScreenInfoListener listener) {
        ApiClient.getInstance().baseUrl(BASE_URL).create(ScreenSharedStatusApi.class).getScreenSharedStatus()
                .observeForever(new Observer<Resource2<String>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<String> resource) {
                        // The observer stays registered after the answer. The listener hears only
                        // a successful reply that carries data, so a failed or empty reply calls
                        // nothing.
                        if (resource != null && resource.isSuccess() && resource.getData() != null) {
                            listener.onScreenInfo(new Gson().fromJson(resource.getData(), ScreenInfo.class));
                        }
                    }
                });
    }

    public interface ScreenInfoListener {
        void onScreenInfo(ScreenInfo screenInfo);
    }
}
