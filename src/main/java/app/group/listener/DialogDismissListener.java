/*
 * Closes a ConfirmDialog for GroupMemberActivity on any button click.
 */
package app.group.listener;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;
import app.group.contact.task.GroupMemberActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final GroupMemberActivity owner;
    public final ConfirmDialog dialog;

    public DialogDismissListener(GroupMemberActivity owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the ConfirmDialog stored at construction, not the DialogInterface passed in,
        // so the stored dialog is the one closed whichever interface fires the click.
        this.dialog.dismiss();
    }
}
