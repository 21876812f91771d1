/*
 * Reports a click on a task row to the ClassTaskAdapter's current listener, passing the ClassTask
 * bound at construction. One instance is made per task, so each click carries its own task; NBS
 * enter and exit calls bracket the forwarding.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener4 implements View.OnClickListener {

    public final ClassTaskAdapter adapter;
    public final ClassTask        task;

    public ClassTaskClickListener4(ClassTaskAdapter adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set the click is ignored, and the exit call still runs so it stays
        // paired with the enter call.
        if (ClassTaskAdapter.getListener(adapter) != null) {
            ClassTaskAdapter.getListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
