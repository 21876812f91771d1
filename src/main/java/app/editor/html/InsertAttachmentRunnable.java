/*
 * Defers inserting an attachment into the editor. It captures the attachment, a position and a
 * label at construction, and passes them unchanged to the editor's static insertAttachment when
 * run.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;

public class InsertAttachmentRunnable implements Runnable{

    public final AttachmentEventHandler owner;
    public final Attachment attachment;
    public final long position;
    public final String label;

    public InsertAttachmentRunnable(AttachmentEventHandler owner, Attachment attachment, long position, String label) {
        this.owner = owner;
        this.attachment = attachment;
        this.position = position;
        this.label = label;
    }

    @Override
    public void run() {
        RichEditorFragment.insertAttachment(owner.editor, attachment, position, label);
    }
}
