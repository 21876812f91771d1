/*
 * Dismisses the dialog on any button press; which button was pressed and the stored owner are not
 * read.
 */
package app.login.account;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final InvitationCodeCallback owner;

    public DialogDismissListener(InvitationCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
