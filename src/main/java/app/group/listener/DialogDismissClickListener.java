/*
 * Closes the clicked dialog on any button. The stored GroupTopicFragment is kept but never read by
 * this class.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.group.listeners.GroupTopicFragment;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final GroupTopicFragment owner;

    public DialogDismissClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
