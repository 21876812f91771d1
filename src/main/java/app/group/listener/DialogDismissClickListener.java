package app.group.listener;

import android.content.DialogInterface;

/**
 * Dismisses whichever dialog delivered the click, for any button.
 */
public class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final DialogOwner owner;

    public DialogDismissClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
