/*
 * Dialog button handler for StudentShowNetActivity: a click dismisses the dialog, stops the
 * current share session through the shared session manager, and then closes the activity.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.StudentShowNetActivity;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final StudentShowNetActivity activity;

    public FinishActivityClickListener(StudentShowNetActivity studentShowNetActivity) {
        this.activity = studentShowNetActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareSessionManager.getInstance(this.activity.getApplicationContext()).stopShare();
        this.activity.finish();
    }
}
