/*
 * Uploads the File given at construction to the cloud folder the user picks, unlike
 * CloudUploadSelectListener, which takes the activity's current video; failures are toasted by
 * LocalDownloadErrorCallback.
 */
package player.attachment.video;

import app.core.mobile.clouddisk.CloudFolderPicker;
import app.core.mobile.clouddisk.DynamicListFragment;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

import java.io.File;

public class LocalDownloadSelectListener implements CloudFolderPicker.OnSelectListener {
    public final AttachmentVideoActivity activity;
    public final File file;

    public LocalDownloadSelectListener(AttachmentVideoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFileSelected(DalneTiaFile1 from, DalneTiaFile1 to) {
        DynamicListFragment.getInstance(activity).uploadFile(activity, file, from, to, new LocalDownloadErrorCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
