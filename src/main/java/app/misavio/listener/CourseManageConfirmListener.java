package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.callback.ActionCallback;

public class CourseManageConfirmListener implements ActionCallback {

    public final TeacherCourseMangeActivity activity;

    public CourseManageConfirmListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the activity's courses when the dialog action fires.
     */
    @Override
    public void onAction() {
        TeacherCourseMangeActivity.refreshCourses(activity);
    }
}
