/*
 * An action callback that makes the course teacher list activity load its teachers again each time
 * it fires.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class CourseTeacherListRefreshCallback implements ActionCallback {
    public final CourseTeacherListActivity activity;

    public CourseTeacherListRefreshCallback(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CourseTeacherListActivity.loadTeachers(activity);
    }
}
