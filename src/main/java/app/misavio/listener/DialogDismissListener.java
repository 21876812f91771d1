/*
 * Dialog button listener that only dismisses the dialog, whatever button value arrives in which.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final ClassTaskFragment owner;

    public DialogDismissListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
