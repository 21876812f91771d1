package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

/**
 * Hands a finished load of the user's resources, with its built tree, to the manager on the UI
 * thread.
 */
public class DataLoadResultPost implements Runnable {
    public final DataLoadTask task;
    public final Resource root;

    public DataLoadResultPost(DataLoadTask task, Resource root) {
        this.task = task;
        this.root = root;
    }

    @Override
    public void run() {
        task.fetcher.onLoaded(root, task.result);
    }
}
