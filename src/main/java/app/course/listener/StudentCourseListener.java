/*
 * Adapts ActionCallback so that each reported action makes StudentCourseActivity reload its course
 * through the static reloadCourse method.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;

/**
 * 回调后重新加载课程
 */
public class StudentCourseListener implements ActionCallback {
    public final StudentCourseActivity activity;

    public StudentCourseListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        StudentCourseActivity.reloadCourse(activity);
    }
}
