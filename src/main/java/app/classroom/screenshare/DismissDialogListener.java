/*
 * Dialog button handler used as the cancel button of ScreenSharer's network dialog; a click only
 * dismisses the dialog and starts nothing else.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ScreenSharer owner;

    public DismissDialogListener(ScreenSharer screenSharer) {
        this.owner = screenSharer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
