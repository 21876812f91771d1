/*
 * Reports the result of a collect operation started from the resource selector. For any result,
 * whatever its status, it refreshes the selector's adapter and shows the result's message as a
 * toast.
 */
package app.resource.folder.listener;

import app.resource.ui.ResourceOperations;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

public class ResourceSelectorResultCallback implements ResourceOperations.OperationCallback {
    public final ResourceSelectCallback owner;

    public ResourceSelectorResultCallback(ResourceSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onResult(Result result) {
        ResourceSelectorFragment.getAdapter(this.owner.fragment).notifyDataSetChanged();
        ToastUtils.show(ResourceSelectorFragment.getHostContext(this.owner.fragment), result.getMessage());
    }
}
