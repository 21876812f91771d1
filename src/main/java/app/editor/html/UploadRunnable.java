/*
 * Asks the editor bridge to insert a voice mark for the attachment's cid. The answer comes back
 * through UploadCallback and VoiceInsertResult, which reads uploadAttachment from this object to
 * report a successful insert.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;

public class UploadRunnable implements Runnable {
    public final RichEditorFragment editor;
    public final Attachment attachment;
    public final UploadAttachment uploadAttachment;

    public UploadRunnable(RichEditorFragment editor, Attachment attachment, UploadAttachment uploadAttachment) {
        this.editor = editor;
        this.attachment = attachment;
        this.uploadAttachment = uploadAttachment;
    }

    @Override
    public void run() {
        editor.editorBridge.insertVoice(attachment.getCid(), new UploadCallback(this));
    }
}
