/*
 * Ignores which dialog button was pressed. Any button it is attached to asks the fragment to run
 * queryStudentIntegral for the captured student, not deleteStudent.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class StudentRemoveDialogListener implements DialogInterface.OnClickListener {
    public final ClassManageFragment owner;
    public final ClassManageStudent student;

    public StudentRemoveDialogListener(ClassManageFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassManageFragment.queryStudentIntegral(owner, student);
    }
}
