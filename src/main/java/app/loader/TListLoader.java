/*
 * Fetches one page with NetworkUtils2.get on the loader's background thread and parses it with the
 * shared Gson into a TListData typed by the item class.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.note.TListData;
import com.google.gson.reflect.TypeToken;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Loads one page of a list from the bundle's "url" (GET) as a TListData of the item class. A
 * failed request gives an empty page.
 */
public class TListLoader<T> extends AsyncTaskLoader<TListData<T>> {

    private final String url;
    private final Class<T> itemClass;
    private final boolean cacheEnabled;

    public TListLoader(Context context, Bundle args, Class<T> itemClass, boolean cacheEnabled) {
        super(context);
        // args must not be null; a missing "url" leaves url null.
        this.url = args.getString("url");
        this.itemClass = itemClass;
        // Passed through unchanged to NetworkUtils2.get.
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void onStartLoading() {
        // Forces a new load on every start; no earlier result is kept or delivered first.
        forceLoad();
    }

    @Override
    public TListData<T> loadInBackground() {
        String data = NetworkUtils2.get(url, cacheEnabled);
        TListData<T> page = null;
        if (data != null && !data.isEmpty()) {
            try {
                // getParameterized builds TListData<itemClass>, so the items are parsed as that
                // class rather than as maps.
                page = GsonHolder.get().fromJson(data, TypeToken.getParameterized(TListData.class, itemClass).getType());
            } catch (RuntimeException e) {
                page = null;
            }
        }
        // Null, empty and unparsable responses all end here as a new empty TListData.
        return page != null ? page : new TListData<T>();
    }
}
