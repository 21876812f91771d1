package app.resource.ui;

import app.base.util.ImageLoader;

import java.util.List;

/**
 * Posted by ResourceLoadTask2 to deliver its loaded list through FolderOperations' handler.
 */
public class ResourceDispatchTask implements Runnable {

    public final ResourceLoadTask2 parentTask;
    public final List resultList;

    public ResourceDispatchTask(ResourceLoadTask2 parentTask, List resultList) {
        this.parentTask = parentTask;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        // The liveness check uses host, while the callback receives the other context and the
        // account.
        if (ImageLoader.isDestroyed(parentTask.host)) {
            // Skip the callback when the context is no longer usable.
            return;
        }
        FolderOperations.FolderCallback callback = parentTask.callback;
        if (callback != null) {
            callback.onLoaded(parentTask.context, resultList, parentTask.account);
        }
    }
}
