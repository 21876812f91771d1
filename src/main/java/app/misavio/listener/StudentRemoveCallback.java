package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.callback.ActionCallback;

public class StudentRemoveCallback implements ActionCallback {

    public final ClassManageFragment adapter;
    public final ClassManageStudent student;

    public StudentRemoveCallback(ClassManageFragment adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onAction() {
        ClassManageFragment.fetchStudentDetail(adapter, student);
    }
}
