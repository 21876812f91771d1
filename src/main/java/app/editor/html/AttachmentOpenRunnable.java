/*
 * Deferred action that asks the editor held by the owning event handler to show an attachment. The
 * attachment is fixed at construction.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentOpenRunnable implements Runnable{

    public final Attachment attachment;
    public final AttachmentEventHandler owner;

    public AttachmentOpenRunnable(AttachmentEventHandler owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        owner.editor.showAttachment(attachment);
    }
}
