/*
 * Dialog button handler that moves the course player to the next line and plays that line's
 * current clarity.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerClarityLineDialogListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public PlayerClarityLineDialogListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = CoursePlayerActivity.getLineSelector(activity).getSelectLinePosition();
        CoursePlayerActivity.getLineSelector(activity).setSelectLinePosition(++index);
        CoursePlayerActivity.playClarity(activity, CoursePlayerActivity.getLineSelector(activity).getCurrentClarity());
    }
}
