/*
 * Shows an upload error from DynamicListFragment as a toast on the owning
 * CloudUploadSelectListener's activity; the code is ignored.
 */
package player.attachment.video;

import app.base.util.ToastUtils;
import app.core.mobile.clouddisk.DynamicListFragment;

public class UploadErrorCallback implements DynamicListFragment.ErrorMessageCallback {
    public final CloudUploadSelectListener owner;

    public UploadErrorCallback(CloudUploadSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String errorMsg) {
        ToastUtils.show(owner.activity, errorMsg);
    }
}
