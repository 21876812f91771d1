package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.callback.ActionCallback;

/**
 * On confirmation, sends integral using the student, position and text fixed at construction.
 */
public class StudentActionCallback implements ActionCallback {

    public final ClassManageStudent student;
    public final ClassManageFragment owner;
    public final int position;
    public final String text;

    public StudentActionCallback(ClassManageFragment owner, ClassManageStudent student, int position, String text) {
        this.owner = owner;
        this.student = student;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onAction() {
        // The position is passed through unchanged, so it must still refer to the same student
        // when onAction runs.
        ClassManageFragment.sendIntegral(owner, student, position, text);
    }
}
