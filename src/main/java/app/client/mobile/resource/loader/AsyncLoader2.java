/*
 * Runs one flower request at a time under the LOADER_FLOWERS id. load builds the address and
 * restarts the loader, and the loader parses the reply in the background. onLoadFinished then
 * merges the flowers into the uid map that getFlower reads.
 */
package app.client.mobile.resource.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the flowers of a list of users through the host's LoaderManager and keeps them by uid.
 * The reply is {"result":1,"data":[{"uid":"...",...}]}; each load tells the LoadCallback.
 */
public class AsyncLoader2 {

    public static final String FLOWERS_URL = "https://useryd.service.example/apis/flower/getUserFlowers?uids=";
    private static final int LOADER_FLOWERS = 0xF10E;

    private final Context context;
    private final LoaderManager loaderManager;
    private final Map<String, UserFlower> flowers = new HashMap<>();
    private LoadCallback callback;

    public AsyncLoader2(Context context, LoaderManager loaderManager) {
        this.context = context;
        this.loaderManager = loaderManager;
    }

    public void setOnLoadListener(LoadCallback callback) {
        this.callback = callback;
    }

    public UserFlower getFlower(String uid) {
        return flowers.get(uid);
    }

    public void load(List<String> uids) {
        // A null or empty list starts nothing and calls no callback.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        Bundle args = new Bundle();
        // For example, ["12","34"] gives ...getUserFlowers?uids=12,34 under the "apiUrl" key.
        args.putString("apiUrl", FLOWERS_URL + TextUtils.join(",", uids));
        // initLoader reuses a live loader with the same id and ignores the new args. The old
        // loader is destroyed first so that this request actually runs.
        loaderManager.destroyLoader(LOADER_FLOWERS);
        loaderManager.initLoader(LOADER_FLOWERS, args, new FlowerCallbacks());
    }

    private class FlowerCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(context, args);
            loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                @Override
                public void onCompleteInBackground(Context context, int id, Result result) {
                    // Parsing happens off the main thread. onLoadFinished then casts the result's
                    // data to a List<UserFlower>.
                    DataParser.parseList(context, result, UserFlower.class);
                }
            });
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed once its answer is in, so the next load builds a new loader.
            loaderManager.destroyLoader(LOADER_FLOWERS);
            // New entries overwrite ones with the same uid, and uids from earlier loads stay in
            // the map. A status other than 1 changes nothing and tells no one.
            if (result.getStatus() == 1) {
                for (UserFlower flower : (List<UserFlower>) result.getData()) {
                    flowers.put(flower.getUid(), flower);
                }
                if (callback != null) {
                    callback.onLoadComplete();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public interface LoadCallback {
        void onLoadComplete();
    }
}
