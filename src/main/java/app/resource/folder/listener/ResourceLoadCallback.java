/*
 * Load callback that fills the folder shelf when resources arrive. The loading view is shown when
 * loading starts and hidden once the resources are loaded. The same resources are then added to
 * both the working list and the original list before the adapter is refreshed. The operation id
 * and the account are not read.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import app.mobile.module.resource.ResourceFolderManager;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class ResourceLoadCallback implements ResourceFolderManager.FolderLoadCallback {
    public final FolderShelfFragment owner;

    public ResourceLoadCallback(FolderShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart() {
        FolderShelfFragment.getLoadingView(this.owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(long operationId, List<Resource> resources, Account account) {
        FolderShelfFragment.getLoadingView(this.owner).setVisibility(View.GONE);
        // Both lists get the same items in the same order. This keeps their positions matched,
        // which ResourceSortRunnable relies on when it compares them index by index.
        FolderShelfFragment.getResourceList(this.owner).addAll(resources);
        FolderShelfFragment.getOriginalList(this.owner).addAll(resources);
        FolderShelfFragment.getAdapter(this.owner).notifyDataSetChanged();
    }
}
