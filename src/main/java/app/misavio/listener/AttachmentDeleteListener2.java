/*
 * A dialog button listener that deletes an attachment through the expandable list fragment. It
 * keeps the fragment and the attachment it was built with, and ignores which button was pressed,
 * so any button it is set on starts the delete.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDeleteListener2 implements DialogInterface.OnClickListener {
    public final ExpandableListFragment owner;
    public final Attachment attachment;

    public AttachmentDeleteListener2(ExpandableListFragment owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExpandableListFragment.deleteAttachment(owner, attachment);
    }
}
