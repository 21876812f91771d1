/*
 * Adapts ActionCallback to a TeacherCourseMangeActivity, so that each time the action fires the
 * activity reloads its course list through refreshCourseList.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.callback.ActionCallback;

public class CourseMangeCallback implements ActionCallback
{
    public final TeacherCourseMangeActivity courseMangeActivity;

    public CourseMangeCallback(TeacherCourseMangeActivity activity) {
        this.courseMangeActivity = activity;
    }

    @Override
    public void onAction()
    {
        courseMangeActivity.refreshCourseList();
    }
}
