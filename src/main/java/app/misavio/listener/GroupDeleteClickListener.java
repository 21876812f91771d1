package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;

/** A task group row's delete button: hands the group and its row to the adapter's listener. */
public class GroupDeleteClickListener implements View.OnClickListener {
    private final TaskGroupAdapter adapter;
    private final TaskGroup group;
    private final int position;

    public GroupDeleteClickListener(TaskGroupAdapter adapter, TaskGroup group, int position) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (TaskGroupAdapter.getListener(adapter) != null) {
            TaskGroupAdapter.getListener(adapter).onGroupDelete(group, position);
        }
    }
}
