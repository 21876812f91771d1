/*
 * Fetches flower counts for a list of puids on a new thread and hands them to the callback on the
 * activity's UI thread. The callback is read only at delivery, so a callback set after loadFolders
 * but before the reply arrives still receives the list. A reply whose result is not 1, or any
 * runtime failure, ends the thread with no callback at all.
 */
package app.main.flower.loader;

import android.app.Activity;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Loads the flower counts of the users (puids) off the main thread and hands them to the
 * callback on the main thread; nothing comes when the server gives none.
 */
public class NoteFolderLoader {
    public static final String FLOWERS_URL = "https://useryd.service.example/apis/flower/getUserFlowers?uids=";

    public interface Callback {
        void onLoaded(List<FriendFlowerData> flowers);
    }

    private final Activity activity;
    private Callback callback;

    public NoteFolderLoader(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadFolders(final List<String> puids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The puids are joined with commas, so ["a","b"] asks for uids=a,b.
                    JsonObject reply = new JsonParser().parse(NetworkUtils2.get(FLOWERS_URL + android.text.TextUtils.join(",", puids), false)).getAsJsonObject();
                    // A reply with no result field throws here, and the catch below swallows that
                    // as well.
                    if (reply.get("result").getAsInt() != 1) {
                        return;
                    }
                    final List<FriendFlowerData> flowers = GsonHolder.get().fromJson(reply.get("data"),
                            new TypeToken<List<FriendFlowerData>>() {
                            }.getType());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on the UI thread at delivery time, so an activity
                            // that began finishing while the request ran gets nothing.
                            if (callback != null && !activity.isFinishing()) {
                                callback.onLoaded(flowers);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    // no answer: nothing to show
                }
            }
        }).start();
    }
}
