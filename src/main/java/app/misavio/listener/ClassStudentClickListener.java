/*
 * Binds one ClassManageStudent to a click listener that reports the click to the
 * StudentActionHandler's listener. Each click is wrapped in the NBS instrumentation enter and exit
 * calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassStudentClickListener implements View.OnClickListener
{
    public final StudentActionHandler handler;
    public final ClassManageStudent student;

    public ClassStudentClickListener(StudentActionHandler handler, ClassManageStudent student)
    {
        this.handler = handler;
        this.student = student;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When getListener() returns null, the click is dropped. The exit call still runs, so each
        // enter stays paired with an exit.
        if (handler.getListener() != null)
            handler.getListener().onStudentAction(student);
        NBSActionInstrumentation.onClickEventExit();
    }
}
