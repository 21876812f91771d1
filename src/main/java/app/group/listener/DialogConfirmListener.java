/*
 * Dialog button listener that tells GroupTopicFragment the action was confirmed and then dismisses
 * the dialog; the button index is ignored, so any button it is set on confirms.
 */
package app.group.listener;

import android.content.DialogInterface;
import app.group.listeners.GroupTopicFragment;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final GroupTopicFragment owner;

    public DialogConfirmListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GroupTopicFragment.onConfirmed(this.owner);
        dialogInterface.dismiss();
    }
}
