/*
 * Background job that reads the current account's resources from the local store, builds them into
 * a tree under a fresh root and posts the root to the main handler. When the store holds nothing
 * for that owner it also asks the manager to load from the server, but it still posts the tree
 * built from the empty local list.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.core.mobile.resource.data.ResourceStore;

public class LoadResourcesTask implements Runnable {
    public final FolderOperations resourceManager;
    public final Context context;

    public LoadResourcesTask(FolderOperations resourceManager, Context context) {
        this.resourceManager = resourceManager;
        this.context = context;
    }

    @Override
    public void run() {
        // 从本地数据库加载资源
        ResourceStore store = ResourceStore.getInstance(context);
        List<Resource> resources = store.queryByOwner(FolderOperations.getAccount().getUid());
        if (resources.isEmpty()) {
            resourceManager.loadFromServer(context);
        }
        Resource rootFolder = FolderOperations.createRootResource();
        FolderOperations.buildResourceTree(rootFolder, resources);
        FolderOperations.getMainHandler().post(new LoadResultPost(this, rootFolder));
    }
}
