/*
 * Saves a reordered shelf by comparing the working resource list with the original list, position
 * by position. Where the keys at an index differ, the current resource is given the original
 * item's order value and the store is updated. Each successful update also records the current
 * time as the resource update time.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.mobile.resource.Resource;

import app.base.task.TaskRunner;
import app.common.util.StringUtils;
import app.core.mobile.resource.data.ResourceStore;
import app.mobile.module.sync.prefs.ResourceTimeStore;

public class ResourceSortRunnable implements TaskRunner.RunnableCallback {
    public final FolderShelfFragment owner;

    public ResourceSortRunnable(FolderShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 0; i < FolderShelfFragment.getResourceList(owner).size(); i++) {
            Resource current = FolderShelfFragment.getResourceList(owner).get(i);
            Resource original = FolderShelfFragment.getOriginalList(owner).get(i);
            // Example: original [A(order 1), B(order 2)] reordered to [B, A] gives B order 1 at
            // index 0 and A order 2 at index 1. Positions whose keys match are skipped.
            if (!StringUtils.isEqual(current.getKey(), original.getKey())) {
                int newOrder = original.getOrder();
                if (ResourceStore.getInstance(owner.getActivity()).updateOrder(current, newOrder)) {
                    ResourceTimeStore.setUpdateTime(owner.getActivity(), System.currentTimeMillis());
                }
            }
        }
    }
}
