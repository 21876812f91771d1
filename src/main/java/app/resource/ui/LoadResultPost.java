package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

/** Hands the tree built from the stored resources to the folder operations on the main thread. */
public class LoadResultPost implements Runnable {
    private final LoadResourcesTask task;
    private final Resource root;

    public LoadResultPost(LoadResourcesTask task, Resource root) {
        this.task = task;
        this.root = root;
    }

    @Override
    public void run() {
        task.resourceManager.onTreeLoaded(root);
    }
}
