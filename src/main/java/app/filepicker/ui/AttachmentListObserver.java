/*
 * Converts a changed list of cloud file beans into attachments, appends them to the upload
 * fragment, then has the fragment refresh its attachment display. The refresh takes the fragment's
 * own pending attachments, image, video and file lists and owner, all read through
 * UploadFragment's static accessors.
 */
package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

import app.base.mobile.cloud.AttachmentUtil;

public class AttachmentListObserver implements Observer<List<DalneTiaFile1>> {
    public final UploadFragment host;

    public AttachmentListObserver(UploadFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable List<DalneTiaFile1> dalneTiaFile1List) {
        // A null list is ignored, so nothing is appended and no refresh happens.
        if (dalneTiaFile1List != null) {
            final List<Attachment> attachmentList = AttachmentUtil.toAttachments(dalneTiaFile1List);
            host.appendAttachments(attachmentList);
            // Runs after the append, and reads the fragment's lists at this point.
            host.updateAttachments(UploadFragment.getPendingAttachments(host), UploadFragment.getImageList(host), UploadFragment.getVideoList(host), UploadFragment.getFileList(host), UploadFragment.getOwner(host));
        }
    }
}
