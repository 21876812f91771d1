package app.resource.folder.listener;

import app.base.util.ToastUtils;

/**
 * Shows a toast only when everything is already favorited. Otherwise it starts collecting.
 */
public class FavoriteResultRunnable implements Runnable {
    public final FavoriteFragmentHolder owner;
    public final boolean favorited;

    public FavoriteResultRunnable(FavoriteFragmentHolder owner, boolean favorited) {
        this.owner = owner;
        this.favorited = favorited;
    }

    @Override
    public void run() {
        if (this.favorited) {
            ToastUtils.show(FolderShelfOwner.getHostContext(this.owner.owner), "你已全部收藏");
        } else {
            FolderShelfOwner.startCollect(this.owner.owner);
        }
    }
}
