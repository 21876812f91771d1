/*
 * Relays a click on a class task row to the adapter's registered item listener via onTaskClick,
 * passing the ClassTask captured at construction; the instrumentation agent's click enter and exit
 * calls bracket the work.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener2 implements View.OnClickListener {
    public final ClassTaskAdapter adapter;
    public final ClassTask task;

    public ClassTaskClickListener2(ClassTaskAdapter adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the adapter has no item listener the click does nothing beyond the instrumentation
        // calls.
        if (ClassTaskAdapter.getItemListener(adapter) != null) {
            ClassTaskAdapter.getItemListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
