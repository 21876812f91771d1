/*
 * Background job that deletes a resource on the server, then, on status 1, removes it from the
 * local store for the current account and posts a refresh. With the network flag the URL carries
 * only the key and cataid; without it, the URL also carries the current account's uid. Even when
 * the request throws, a status callback is posted to the handler afterwards, carrying the shared
 * result's status.
 */
package app.resource.ui;

import app.ApiUrls;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.base.util.NetworkUtils2;
import app.core.mobile.resource.data.ResourceStore;

public class SaveResourceTask implements Runnable {
    public final HomeworkAdapter saver;
    public final boolean isNetworkFlag;
    public final Resource resource;
    public final Result result;
    public final Context context;
    public final Context appContext;
    public final HomeworkAdapter.HomeworkItemListener callback;

    public SaveResourceTask(
            HomeworkAdapter saver, boolean isNetworkFlag,
            Resource resource, Result result, Context context, Context appContext, HomeworkAdapter.HomeworkItemListener callback) {

        this.saver = saver;
        this.isNetworkFlag = isNetworkFlag;
        this.resource = resource;
        this.result = result;
        this.context = context;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url;
        if (isNetworkFlag) {
            url = ApiUrls.getDeleteResourceUrl(resource.getKey(), resource.getCataid());
        } else {
            url = ApiUrls.getDeleteUserResourceUrl(AccountManager.getInstance().getAccount().getUid(), resource.getKey(), resource.getCataid());
        }
        try {
            String json = NetworkUtils2.get(url, false);
            result.setRawData(json);
            // Parsing writes into the result that was passed in, so the later status callback
            // reads the status set here. If the request throws before this point, the callback
            // sees whatever status the result already held.
            DataParser.parseResultStatus(context, result);
            if (result.getStatus() == 1) {
                ResourceStore.getInstance(context).remove(AccountManager.getInstance().getAccount().getUid(), resource.getCataid(), resource.getKey());
                // Both posts go to the same handler from this thread, so the refresh runs before
                // the status callback.
                HomeworkAdapter.getHandler(saver).post(new RefreshFragmentTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomeworkAdapter.getHandler(saver).post(new StatusCallbackTask(this));
    }
}
