package app.group.listener;

import android.content.DialogInterface;

/**
 * Passes a dialog confirmation on to the controller.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogController owner;


    public ConfirmDialogListener(ConfirmDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button this listener is set on. which is not checked.
        ConfirmDialogController.onConfirm(this.owner);
    }
}
