/*
 * Each queryFlowers call starts its own thread that fetches the counts for the uids string and
 * parses the reply. It then posts one callback to the main-looper handler: onFlowersLoaded with
 * the list, or onLoadFailed with a reason. loadFlowers passes straight through to queryFlowers.
 */
package app.client.mobile.resource.flower;

import android.app.LoaderManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Loads users' flower counts ({"result":1,"data":[UserFlower...]}) off the main thread and hands
 * them to the callback on the main thread.
 */
public class FlowerManager {
    public static final String FLOWERS_URL = "https://useryd.service.example/apis/flower/getUserFlowers?uids=";
    private static final FlowerManager INSTANCE = new FlowerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FlowerManager getInstance() {
        return INSTANCE;
    }

    public void queryFlowers(Context context, LoaderManager loaderManager, String uid, final String uids, String fid, final FlowerCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserFlower> flowers = null;
                String error = null;
                try {
                    // uids is appended as given. For example, "12,34" makes
                    // ...getUserFlowers?uids=12,34.
                    JsonObject reply = new JsonParser().parse(NetworkUtils2.get(FLOWERS_URL + uids, false)).getAsJsonObject();
                    if (reply.get("result").getAsInt() == 1) {
                        // A missing or null "data" yields no list, which also ends in
                        // onLoadFailed, here with a null reason.
                        flowers = GsonHolder.get().fromJson(reply.get("data"), new TypeToken<List<UserFlower>>() {
                        }.getType());
                    } else {
                        // A failed reply without "msg" fails with an empty reason.
                        error = reply.has("msg") ? reply.get("msg").getAsString() : "";
                    }
                } catch (RuntimeException e) {
                    // A reply that is not a JSON object, or that lacks "result", throws here. The
                    // exception's message, possibly null, becomes the reason.
                    error = e.getMessage();
                }
                final List<UserFlower> loaded = flowers;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onFlowersLoaded(loaded);
                        } else {
                            callback.onLoadFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }

    /** queryFlowers for a screen whose loaders are the support library's. */
    public void loadFlowers(Context context, android.support.v4.app.LoaderManager loaderManager, String uid, String uids, String fid, FlowerCallback callback) {
        // Delegates with a null framework LoaderManager.
        queryFlowers(context, null, uid, uids, fid, callback);
    }

    public interface FlowerCallback {
        void onFlowersLoaded(List<UserFlower> flowers);

        void onLoadFailed(String reason);
    }
}
