/*
 * Closes the dialog whose button was tapped. The controller it holds plays no part in the click.
 */
package app.group.listener;

import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ImagePreviewController controller;

    public CancelDialogListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
