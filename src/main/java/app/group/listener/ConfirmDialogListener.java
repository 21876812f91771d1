/*
 * Confirms a GroupTopicFragment dialog. Any button click, whatever its index, calls
 * GroupTopicFragment.onConfirmed with the stored fragment.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.group.listeners.GroupTopicFragment;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final GroupTopicFragment owner;


    public ConfirmDialogListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupTopicFragment.onConfirmed(this.owner);
    }
}
