/*
 * Runnable that acts on a favorite state. When favorited is true, it shows a fixed message as a
 * toast on the fragment's host context. Otherwise it asks the fragment, reached through the
 * listener's owner, to start collecting.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import app.base.util.ToastUtils;

public class FavoriteResultRunnable implements Runnable {
    public final FavoriteClickListener owner;
    public final boolean favorited;

    public FavoriteResultRunnable(FavoriteClickListener owner, boolean favorited) {
        this.owner = owner;
        this.favorited = favorited;
    }

    @Override
    public void run() {
        if (this.favorited) {
            ToastUtils.show(FolderShelfFragment.getHostContext(this.owner.owner), "你已全部收藏");
        } else {
            FolderShelfFragment.startCollect(this.owner.owner);
        }
    }
}
