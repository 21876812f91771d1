/*
 * When the user picks a cloud folder, uploads the activity's current video file there through
 * DynamicListFragment, and shows upload errors as toasts via UploadErrorCallback.
 */
package player.attachment.video;

import app.core.mobile.clouddisk.CloudFolderPicker;
import app.core.mobile.clouddisk.DynamicListFragment;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class CloudUploadSelectListener implements CloudFolderPicker.OnSelectListener {
    public final AttachmentVideoActivity activity;

    public CloudUploadSelectListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(DalneTiaFile1 from, DalneTiaFile1 to) {
        // The file is fetched from the activity at selection time, not when the listener is built.
        DynamicListFragment.getInstance(activity).uploadFile(activity, AttachmentVideoActivity.getVideoFile(activity), from, to, new UploadErrorCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
