/*
 * Cancel button for a ConfirmDialog. It dismisses the held dialog rather than the DialogInterface
 * passed in, so it must be given the dialog it is attached to.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.common.dialog.ConfirmDialog;

/**
 * Closes the confirm dialog and does nothing else.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final ConfirmDialog dialog;

    public DialogCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
