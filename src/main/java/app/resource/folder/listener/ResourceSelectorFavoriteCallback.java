/*
 * Reports the result of a favorite operation in the resource selector. It reads the favorite flag
 * and the fragment from its holder.
 */
package app.resource.folder.listener;

import app.resource.ui.ResourceOperations;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

public class ResourceSelectorFavoriteCallback implements ResourceOperations.OperationCallback {
    public final ResourceSelectorFragmentHolder owner;

    public ResourceSelectorFavoriteCallback(ResourceSelectorFragmentHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onResult(Result result) {
        // Status 1 means success, and only then is a toast shown: the string resource when
        // favorite is true, a fixed message otherwise. The adapter is refreshed after every
        // result.
        if (result.getStatus() == 1) {
            if (this.owner.favorite) {
                ToastUtils.show(ResourceSelectorFragment.getHostContext(this.owner.fragment), this.owner.fragment.getString(R.string.resource_delete_success));
            } else {
                ToastUtils.show(ResourceSelectorFragment.getHostContext(this.owner.fragment), "取消收藏成功");
            }
        }
        ResourceSelectorFragment.getAdapter(this.owner.fragment).notifyDataSetChanged();
    }
}
