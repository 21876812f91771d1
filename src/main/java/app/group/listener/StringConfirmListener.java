package app.group.listener;

import android.content.DialogInterface;

/**
 * Submits the text captured when the dialog was built once the user confirms.
 */
public class StringConfirmListener implements DialogInterface.OnClickListener {

    public final DialogController owner;
    public final String text;

    public StringConfirmListener(DialogController owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogController.submitText(owner, text);
    }
}
