/*
 * Dialog button handler that answers any press in an exit dialog with a back press on the course
 * player.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerExitDialogListenerA implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public PlayerExitDialogListenerA(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored; each click goes straight to back handling.
        activity.onBackPressed();
    }
}
