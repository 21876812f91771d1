package app.group.listener;

import android.content.DialogInterface;

/**
 * The owner is notified before the dialog is dismissed. The button index is ignored.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final DialogController owner;

    public DialogConfirmListener(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogController.onConfirmed(this.owner);
        dialogInterface.dismiss();
    }
}
