/*
 * ActionCallback that moves one ClassManageStudent into a named group by calling
 * TeacherClassGroupManagerActivity.moveStudent with the student, list position and group name
 * captured at construction. All four fields are final, so each callback repeats the same move
 * however often it fires.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.common.callback.ActionCallback;

public class StudentGroupCallback implements ActionCallback {

    public final TeacherClassGroupManagerActivity activity;
    public final ClassManageStudent student;
    public final int position;
    public final String groupName;

    public StudentGroupCallback(TeacherClassGroupManagerActivity activity, ClassManageStudent student, int position, String groupName) {
        this.activity = activity;
        this.student = student;
        this.position = position;
        this.groupName = groupName;
    }

    @Override
    public void onAction() {
        TeacherClassGroupManagerActivity.moveStudent(activity, student, position, groupName);
    }
}
