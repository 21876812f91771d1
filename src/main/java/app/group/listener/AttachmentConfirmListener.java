/*
 * Deletes an attachment through its owning ExpandableListFragment when the user confirms a dialog.
 * The attachment is fixed at construction, so each listener serves one attachment.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.misavio.listener.ExpandableListFragment;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentConfirmListener implements DialogInterface.OnClickListener {

    public final ExpandableListFragment owner;
    public final Attachment attachment;

    public AttachmentConfirmListener(ExpandableListFragment owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button wired to this listener triggers the
        // delete.
        ExpandableListFragment.deleteAttachment(owner, attachment);
    }
}
