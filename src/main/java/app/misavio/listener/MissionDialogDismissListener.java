/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button was
 * pressed, since the which argument is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionDialogDismissListener implements DialogInterface.OnClickListener {

    public final MissonGroupActivity activity;

    public MissionDialogDismissListener(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
