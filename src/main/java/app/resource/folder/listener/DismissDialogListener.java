/*
 * Dialog button handler that dismisses the ConfirmDialog captured at construction, not the
 * DialogInterface passed to onClick, and does nothing else.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import android.content.DialogInterface;

import app.common.dialog.ConfirmDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment owner;
    public final ConfirmDialog dialog;

    public DismissDialogListener(FolderShelfFragment owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
