/*
 * Holds the enabled flag until onAction fires, then passes it with the activity to
 * TeacherCourseMangeActivity.onActionConfirmed.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.callback.ActionCallback;

public class TeacherCourseMangeCallback implements ActionCallback {

    public final TeacherCourseMangeActivity activity;
    public final boolean enabled;

    public TeacherCourseMangeCallback(TeacherCourseMangeActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onAction() {
        // The flag is the value given at construction, not a state read when the action runs.
        TeacherCourseMangeActivity.onActionConfirmed(activity, enabled);
    }
}
