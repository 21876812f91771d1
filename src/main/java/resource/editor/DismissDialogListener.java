/*
 * Dialog button handler that closes the ConfirmDialog given at construction.
 */
package resource.editor;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ResourceMoveFragment fragment;
    public final ConfirmDialog dialog;

    public DismissDialogListener(ResourceMoveFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the stored ConfirmDialog rather than the DialogInterface passed to onClick.
        this.dialog.dismiss();
    }
}
