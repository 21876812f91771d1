/*
 * Dialog click handler that sends each exit-dialog button press to the course player's back
 * handling.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerExitDialogListenerC implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public PlayerExitDialogListenerC(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not read, so positive and negative buttons behave the same here.
        activity.onBackPressed();
    }
}
