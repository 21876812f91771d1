/*
 * Calls the course management activity's menu handler each time the bound action fires.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.callback.ActionCallback;

public class CourseMenuCallback implements ActionCallback {

    
    private final TeacherCourseMangeActivity activity;
    
    public CourseMenuCallback(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        TeacherCourseMangeActivity.handleMenuAction(activity);
    }
}
