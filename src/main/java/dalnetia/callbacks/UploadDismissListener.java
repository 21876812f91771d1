/*
 * Dialog button listener that closes the ConfirmDialog it was built with, whichever button was
 * pressed.
 */
package dalnetia.callbacks;

import app.common.dialog.ConfirmDialog;

import android.content.DialogInterface;

import com.elnoren.mobile.clouddisk.ui.UploadListActivity;

public class UploadDismissListener implements DialogInterface.OnClickListener {

    public final UploadListActivity activity;
    public final ConfirmDialog dialog;

    public UploadDismissListener(UploadListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is required because the parameter named dialog shadows the stored
        // ConfirmDialog field.
        this.dialog.dismiss();
    }
}
