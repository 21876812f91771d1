/*
 * Adapts ActionCallback to a ClassManageFragment for one student: triggering the action calls
 * fetchStudentDetail with the student captured at construction, so each student needs its own
 * instance.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.callback.ActionCallback;

public class StudentRemoveCallback implements ActionCallback {

    public final ClassManageFragment fragment;
    public final ClassManageStudent student;

    public StudentRemoveCallback(ClassManageFragment fragment, ClassManageStudent student) {
        this.fragment = fragment;
        this.student = student;
    }

    @Override
    public void onAction() {
        ClassManageFragment.fetchStudentDetail(fragment, student);
    }
}
