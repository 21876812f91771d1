/*
 * Action callback bound to one ClassManageStudent; when the action fires, it asks
 * TeacherClassManagerActivity.removeStudent to remove that student. The student is fixed when the
 * callback is created, not when it runs.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class StudentRemoveListener implements ActionCallback {

    public final TeacherClassManagerActivity activity;
    public final ClassManageStudent student;

    public StudentRemoveListener(TeacherClassManagerActivity activity, ClassManageStudent student) {
        this.activity = activity;
        this.student = student;
    }

    @Override
    public void onAction() {
        TeacherClassManagerActivity.removeStudent(activity, student);
    }
}
