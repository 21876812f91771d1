/*
 * Click handler for a ClassTask's select control. It calls onTaskClick on the adapter's listener
 * exactly as the row click does, so both paths reach the same callback with the same task.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskSelectClickListener implements View.OnClickListener {

    public final ClassTaskAdapter adapter;
    public final ClassTask task;

    public ClassTaskSelectClickListener(ClassTaskAdapter classTaskAdapter, ClassTask task) {
        this.adapter = classTaskAdapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener makes the click a no-op, while the enter and exit calls around it run
        // either way.
        if (ClassTaskAdapter.getListener(adapter) != null) {
            ClassTaskAdapter.getListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
