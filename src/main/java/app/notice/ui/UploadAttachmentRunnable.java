/*
 * Deferred task posted by CreateNoticeEditorCallback that, when run, hands the attachment to the
 * AttachmentUploadService instance obtained for the callback's activity.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.UploadAttachment;

import app.client.mobile.attach.upload.AttachmentUploadService;

public class UploadAttachmentRunnable implements Runnable{
    public final CreateNoticeEditorCallback callback;
    public final UploadAttachment attachment;

    public UploadAttachmentRunnable(CreateNoticeEditorCallback callback, UploadAttachment attachment) {
        this.callback = callback;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        AttachmentUploadService.getInstance(callback.activity).upload(attachment);
    }
}
