/*
 * Sends a tap on a student's add control to the listener of the TeacherClassGroupManageAdapter,
 * with the student fixed at construction. If no listener is set, the tap does nothing. Each row
 * needs its own instance for its student.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentAddClickListener implements View.OnClickListener {

    public final TeacherClassGroupManageAdapter adapter;
    public final ClassManageStudent student;

    public StudentAddClickListener(TeacherClassGroupManageAdapter adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the click whether or not a listener is
        // set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeacherClassGroupManageAdapter.getListener(adapter) != null) {
            TeacherClassGroupManageAdapter.getListener(adapter).onAdd(student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
