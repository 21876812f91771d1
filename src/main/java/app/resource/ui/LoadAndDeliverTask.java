/*
 * Loads an account's saved folder list from ResourceStore on whatever thread runs this task. It
 * then posts a DeliverResultTask to the manager's main handler, which hands the list to the
 * callback.
 */
package app.resource.ui;

import android.content.Context;

import app.core.mobile.resource.data.ResourceStore;
import app.mobile.module.resource.ResourceFolderManager;

import com.elnoren.study.account.model.Account;

import java.util.List;

public class LoadAndDeliverTask implements Runnable {

    /**
     * DeliverResultTask checks this context before delivering; if it is destroyed, the list is
     * dropped.
     */
    public final Context resultContext;
    public final ResourceFolderManager.LoadCallback callback;

    public final Context context;
    public final Account account;
    public final ResourceFolderManager loader;

    public LoadAndDeliverTask(ResourceFolderManager loader, Context context, Account account, Context resultContext, ResourceFolderManager.LoadCallback callback) {
        this.loader = loader;
        this.context = context;
        this.account = account;
        this.resultContext = resultContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        // account must be non-null, because its uid selects which folders are loaded.
        List list = ResourceStore.getInstance(context).loadFolders(account.getUid());
        ResourceFolderManager.getMainHandler().post(new DeliverResultTask(this, list));
    }

}
