/*
 * Click handler bound to one ClassTask row. It hands that task to whatever listener its
 * ClassTaskAdapter holds.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener3 implements View.OnClickListener {

    public final ClassTaskAdapter adapter;
    public final ClassTask task;

    public ClassTaskClickListener3(ClassTaskAdapter adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is fetched at click time and may be null, in which case nothing
        // happens. The task is the one captured when the row was bound, not one looked up by
        // position.
        if (ClassTaskAdapter.getListener(adapter) != null) {
            ClassTaskAdapter.getListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
