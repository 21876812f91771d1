/*
 * Runs the course-data move in the activity once the confirm dialog's action fires; the dialog's
 * own state is not touched here.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;

public class MoveCourseDialogCallback implements ActionCallback {

    public final MoveCourseDataActivity activity;

    public MoveCourseDialogCallback(MoveCourseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        MoveCourseDataActivity.moveCourse(activity);
    }
}
