/*
 * Runnable that hands one attachment to the attachment upload service, which it gets with the
 * owning note detail load task's context.
 */
package note.sync;

import app.client.mobile.attach.upload.AttachmentUploadService;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentUploadTask implements Runnable {
    public final NoteDetailLoadTask task;
    public final UploadAttachment attachment;

    public AttachmentUploadTask(NoteDetailLoadTask task, UploadAttachment attachment) {
        this.task = task;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        AttachmentUploadService.getInstance(NoteDetailLoadTask.getContext(task)).upload(attachment);
    }
}
