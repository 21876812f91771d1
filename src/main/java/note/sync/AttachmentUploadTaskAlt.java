/*
 * Does the same upload hand-off as AttachmentUploadTask, but run is annotated as requiring API
 * level 19, so lint flags calls to it from code that may run on lower levels.
 */
package note.sync;

import app.client.mobile.attach.upload.AttachmentUploadService;

import android.support.annotation.RequiresApi;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentUploadTaskAlt implements Runnable {
    public final NoteDetailLoadTask task;
    public final UploadAttachment attachment;

    public AttachmentUploadTaskAlt(NoteDetailLoadTask task, UploadAttachment attachment) {
        this.task = task;
        this.attachment = attachment;
    }

    @RequiresApi(19)
    @Override
    public void run() {
        AttachmentUploadService.getInstance(NoteDetailLoadTask.getContext(task)).upload(attachment);
    }
}
