/*
 * Completion hook for a DataLoadThread load. It runs in the background, parses the result's status
 * when asked, then posts to ResourceOperations' handler so the callback receives the key and
 * result there.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

/**
 * Reads the status of a loaded subscription and hands the result to the caller on the UI thread.
 */
public class SubscriptLoadListener implements DataLoadThread.OnCompleteListener {
    public final ResourceOperations.LoadCallback callback;
    public final String key;

    public SubscriptLoadListener(ResourceOperations.LoadCallback callback, String key) {
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isParseData, int id, final Result result) {
        // Status is parsed only when the loader asks for parsing; otherwise the result passes on
        // as the loader left it.
        if (isParseData) {
            DataParser.parseResultStatus(context, result);
        }
        if (callback != null) {
            ResourceOperations.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The key goes back with the result so the caller can tell which load
                    // finished.
                    callback.onResultData(key, result);
                }
            });
        }
    }
}
