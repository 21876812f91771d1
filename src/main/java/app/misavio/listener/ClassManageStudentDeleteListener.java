/*
 * Ignores which dialog button was pressed. Any button it is attached to deletes the captured
 * student through the fragment's static deleteStudent.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class ClassManageStudentDeleteListener implements DialogInterface.OnClickListener {
    public final ClassManageFragment owner;
    public final ClassManageStudent student;

    public ClassManageStudentDeleteListener(ClassManageFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassManageFragment.deleteStudent(owner, student);
    }
}
