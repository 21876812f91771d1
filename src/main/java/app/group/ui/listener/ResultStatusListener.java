/*
 * Loader completion hook for group requests. On the loader's background thread it passes the
 * Result to DataParser.parseResultStatus, before GroupLoaderCallbacks.onLoadFinished reads
 * getStatus and getMessage from it.
 */
package app.group.ui.listener;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResultStatusListener implements DataLoader.OnCompleteListener {

    public final GroupManageFragment.GroupLoaderCallbacks callback;

    public ResultStatusListener(GroupManageFragment.GroupLoaderCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context,
                                       int id,
                                       Result result) {
        DataParser.parseResultStatus(context, result);
    }

}
