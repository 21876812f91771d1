/*
 * Receives the result of the upload started by FavoriteClickListener and reports it on the folder
 * shelf.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import app.resource.ui.ResourceOperations;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

public class FavoriteToggleCallback implements ResourceOperations.OperationCallback {
    public final FavoriteClickListener owner;

    public FavoriteToggleCallback(FavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onResult(Result result) {
        // Status 1 is the success code, and only then is a toast shown. The listener's favorite
        // flag picks the text: true shows the string resource, false a fixed message.
        if (result.getStatus() == 1) {
            if (this.owner.favorite) {
                ToastUtils.show(FolderShelfFragment.getHostContext(this.owner.owner), this.owner.owner.getString(R.string.resource_delete_success));
            } else {
                ToastUtils.show(FolderShelfFragment.getHostContext(this.owner.owner), "取消收藏成功");
            }
        }
        // The adapter is refreshed after every result, whether it succeeded or not.
        FolderShelfFragment.getAdapter(this.owner.owner).notifyDataSetChanged();
    }
}
