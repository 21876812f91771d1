/*
 * Dialog button handler that treats any press as a back press on the course player activity.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerDialogBackListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public PlayerDialogBackListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener acts the same.
        activity.onBackPressed();
    }
}
