/*
 * Reads the stored resources of an account and hands them to a folder callback through the
 * FolderOperations handler. The data is wrapped in a ResourceDispatchTask together with this task,
 * which later reads the callback, the context, the account and the host from it.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.study.account.model.Account;

import java.util.List;

import app.core.mobile.resource.data.ResourceStore;

public class ResourceLoadTask2 implements Runnable {

    public final FolderOperations owner;
    public final Context context;
    public final Account account;
    public final FolderOperations.FolderCallback callback;
    /**
     * Used only for the liveness check before delivery; context is used for the store and is
     * passed to the callback.
     */
    public final Context host;

    public ResourceLoadTask2(FolderOperations owner, Context context, Account account, FolderOperations.FolderCallback callback, Context host) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public void run() {
        List data = ResourceStore.getInstance(context).getResources(account.getUid());
        // With no callback the data is read and then dropped.
        if (callback != null) {
            // Delivery goes through ResourceDispatchTask, which checks host before calling
            // back.
            FolderOperations.getHandler().post(new ResourceDispatchTask(this, data));
        }
    }
}
