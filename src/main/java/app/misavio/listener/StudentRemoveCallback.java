package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.callback.ActionCallback;

public class StudentRemoveCallback implements ActionCallback {

    public final ClassStudentListFragment adapter;
    public final ClassManageStudent student;

    public StudentRemoveCallback(ClassStudentListFragment adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onAction() {
        ClassStudentListFragment.fetchStudentDetail(adapter, student);
    }
}
