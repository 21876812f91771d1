/*
 * Background job that downloads JSON from a URL, stores it in the shared result and saves it
 * through the manager, then builds a resource tree when the status is 1 and posts the root to the
 * manager's handler. Download and save failures are written into the result as errors instead of
 * ending the task, so the handler still gets a post, with a null root when loading failed.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

public class DataLoadTask implements Runnable {
    public final ResourceManager2 fetcher;
    public final String url;
    public final Context context;
    public final Result result;

    public DataLoadTask(ResourceManager2 fetcher, String url, Context context, Result result) {
        this.fetcher = fetcher;
        this.url = url;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        // Stays null unless the status check below passes, which tells the receiver that no tree
        // was built.
        Resource root = null;
        String json;
        try {
            json = NetworkUtils2.get(url, false);
            // An empty body is reported as the data-fetch error message, with no exception
            // attached.
            if (StringUtils.isEmpty(json)) {
                DataParser.processError(context, result, null, context.getString(R.string.exception_data_get_error));
            } else {
                result.setRawData(json);
                ResourceManager2.saveResult(fetcher, context, AccountManager.getInstance().getAccount(), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataParser.processError(context, result, e, null);
        }
        // Status 1 is treated as success; the data is cast to a list of resources, so whatever
        // fills it on success must hold that type.
        if (result.getStatus() == 1) {
            List<Resource> resources = (List<Resource>) result.getData();
            root = ResourceManager2.createRootResource();
            ResourceManager2.buildResourceTree(root, resources);
        }
        ResourceManager2.getHandler(fetcher).post(new DataLoadResultPost(this, root));
    }
}
