/*
 * Dialog button handler for deleting one attachment: on a button press it passes the owner's
 * fragment and the attachment captured at construction to ExpandableListFragment.deleteAttachment.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentDeleteListener implements DialogInterface.OnClickListener {
    public final ListItemActionHandler owner;

    public final Attachment attachment;

    public AttachmentDeleteListener(ListItemActionHandler owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is attached to triggers
        // the delete.
        ExpandableListFragment.deleteAttachment(owner.fragment, attachment);
    }
}
