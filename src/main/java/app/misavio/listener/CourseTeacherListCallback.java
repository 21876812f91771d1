/*
 * ActionCallback that reloads the teacher list by calling CourseTeacherListActivity.loadTeachers
 * each time onAction is invoked.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import app.common.callback.ActionCallback;

public class CourseTeacherListCallback implements ActionCallback {

    public final CourseTeacherListActivity activity;

    public CourseTeacherListCallback(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CourseTeacherListActivity.loadTeachers(activity);
    }

}
