/*
 * When run, asks the owning handler's editor to show the attachment captured at construction, the
 * same call the open and preview runnables make.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentSaveRunnable implements Runnable{
    public final AttachmentEventHandler owner;
    public final Attachment attachment;

    public AttachmentSaveRunnable(AttachmentEventHandler owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        owner.editor.showAttachment(attachment);
    }
}
