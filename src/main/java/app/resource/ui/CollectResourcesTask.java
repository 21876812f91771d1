/*
 * A Runnable that hands a batch collect to ResourceOperations.addResourcesToFolder. It passes the
 * signed-in account, the mode, the target folder, the account string, both resource lists, the
 * callback and the success message chosen by the caller. The last argument is always null.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * Collects the resources into the target folder through the move endpoint, with the success text
 * that the mode picked.
 */
public class CollectResourcesTask implements Runnable {
    public final Context context;
    public final List<Resource> sourceResources;
    public final int mode;
    public final Resource destFolder;
    public final String account;
    public final List<Resource> resources;
    public final ResourceOperations.OperationCallback callback;
    public final String successMsg;

    public CollectResourcesTask(Context context, List<Resource> sourceResources, int mode, Resource destFolder, String account,
                                List<Resource> resources, ResourceOperations.OperationCallback callback, String successMsg) {
        this.context = context;
        this.sourceResources = sourceResources;
        this.mode = mode;
        this.destFolder = destFolder;
        this.account = account;
        this.resources = resources;
        this.callback = callback;
        this.successMsg = successMsg;
    }

    @Override
    public void run() {
        // The signed-in account is fetched when the task runs, not stored. resources comes before
        // sourceResources here, the reverse of the constructor's order, so keep the two lists
        // apart when changing either call.
        ResourceOperations.addResourcesToFolder(context, AccountManager.getInstance().getAccount(), mode, destFolder,
                account, resources, sourceResources, callback, successMsg, null);
    }
}
