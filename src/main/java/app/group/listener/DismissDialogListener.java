/*
 * Dismisses a ConfirmDialog shown for a GroupTopicFragment and takes no further action, whichever
 * button is pressed.
 */
package app.group.listener;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;
import app.group.listeners.GroupTopicFragment;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final GroupTopicFragment owner;
    public final ConfirmDialog dialog;

    public DismissDialogListener(GroupTopicFragment owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the stored field, because the unqualified parameter dialog shadows it.
        this.dialog.dismiss();
    }
}
