/*
 * Click listener for one task group row. When the owning adapter has a listener, it reports the
 * row's fixed position and group to it, wrapped in the click instrumentation hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskGroupClickListener implements View.OnClickListener {

    /**
     * 外部类实例
     */
    public final TaskGroupAdapter owner;

    public final TaskGroup group;

    public final int position;

    /**
     * 构造器
     *
     * @param owner 外部类实例
     */
    public TaskGroupClickListener(TaskGroupAdapter owner, int position, TaskGroup group) {
        this.owner = owner;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set on the adapter, the click does nothing.
        if (TaskGroupAdapter.getListener(owner) != null) {
            TaskGroupAdapter.getListener(owner).onTaskGroupClick(position, group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
