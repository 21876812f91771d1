/*
 * Holds a ClassManageFragment and one student, and when the action fires calls
 * queryStudentIntegral for that student.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.callback.ActionCallback;

public class StudentRemoveListener2 implements ActionCallback {

    public final ClassManageFragment fragment;
    public final ClassManageStudent student;

    public StudentRemoveListener2(ClassManageFragment fragment, ClassManageStudent student) {
        this.fragment = fragment;
        this.student = student;
    }

    @Override
    public void onAction() {
        ClassManageFragment.queryStudentIntegral(fragment, student);
    }
}
