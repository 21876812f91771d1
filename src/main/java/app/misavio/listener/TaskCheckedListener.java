/*
 * Ties one ClassTaskItem to a checkbox and reports each checked change, along with the item, to
 * the adapter's listener.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.TaskEditAdapter;

public class TaskCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final TaskEditAdapter adapter;
    public final ClassTaskItem item;

    public TaskCheckedListener(TaskEditAdapter adapter, ClassTaskItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The adapter's listener is looked up on every change rather than stored here, so
        // replacing it on the adapter also affects rows that are already bound.
        adapter.getListener().onTaskChecked(isChecked, item);
    }
}
