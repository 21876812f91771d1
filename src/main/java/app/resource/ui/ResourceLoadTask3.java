/*
 * Runnable that reads the stored resources for one account and course, then posts the rows to
 * FolderOperations' handler inside a ResultDispatchTask2 built with this task. The query runs on
 * whatever thread executes run, while the posted task runs on the handler's thread. The
 * constructor only stores its arguments.
 */
package app.resource.ui;

import android.content.Context;

import app.core.mobile.resource.data.ResourceStore;

import com.elnoren.study.account.model.Account;

import java.util.List;

public class ResourceLoadTask3 implements Runnable {
    public final FolderOperations loader;
    public final Context context;
    public final Account account;
    public final String courseId;
    public final Context appContext;
    public final FolderOperations.LoadCallback listener;

    public ResourceLoadTask3(
            FolderOperations dataLoader,
            Context context,
            Account account,
            String courseId,
            Context appContext,
            FolderOperations.LoadCallback listener) {
        this.loader = dataLoader;
        this.context = context;
        this.account = account;
        this.courseId = courseId;
        this.appContext = appContext;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The account's uid and the course id select the rows, and the untyped list is passed on
        // as queryResources returns it.
        List resources = ResourceStore.getInstance(context).queryResources(account.getUid(), courseId);
        FolderOperations.getHandler().post(new ResultDispatchTask2(this, resources));
    }

}
