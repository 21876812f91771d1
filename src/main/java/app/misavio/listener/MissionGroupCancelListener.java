/*
 * Dialog button handler for MissonGroupActivity that only dismisses its dialog and leaves the
 * mission groups untouched.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupCancelListener implements DialogInterface.OnClickListener {

    public final MissonGroupActivity activity;

    public MissionGroupCancelListener(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
