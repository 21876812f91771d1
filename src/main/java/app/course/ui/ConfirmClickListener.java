/*
 * Positive-button handler for NoteFloatManager's overlay permission dialog: it closes the dialog,
 * then requests overlay permission for the manager's current activity.
 */
package app.course.ui;

import android.content.DialogInterface;

import app.common.util.PermissionUtils;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final NoteFloatManager manager;

    public ConfirmClickListener(NoteFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PermissionUtils.requestOverlayPermission(manager.activity);
    }
}
