/*
 * Shows an upload error reported by DynamicListFragment as a toast on the owning
 * LocalDownloadSelectListener's activity; the error code is not used.
 */
package player.attachment.video;

import app.base.util.ToastUtils;
import app.core.mobile.clouddisk.DynamicListFragment;

public class LocalDownloadErrorCallback implements DynamicListFragment.ErrorMessageCallback {
    public final LocalDownloadSelectListener owner;

    public LocalDownloadErrorCallback(LocalDownloadSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String errorMsg) {
        ToastUtils.show(owner.activity, errorMsg);
    }
}
