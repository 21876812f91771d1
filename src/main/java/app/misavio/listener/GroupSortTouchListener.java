/*
 * Turns a press on a row's sort handle into onGroupSortStart on the adapter's listener, which gets
 * the row's holder; nothing is sent when no listener is set.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

/** A task group row's sort handle: a press starts dragging the row. */
public class GroupSortTouchListener implements View.OnTouchListener {
    private final TaskGroupAdapter adapter;
    private final TaskGroupAdapter.TaskGroupHolder holder;

    public GroupSortTouchListener(TaskGroupAdapter adapter, TaskGroupAdapter.TaskGroupHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && TaskGroupAdapter.getListener(adapter) != null) {
            TaskGroupAdapter.getListener(adapter).onGroupSortStart(holder);
        }
        // Returns false so the touch is not consumed and the view's other touch handling still
        // runs.
        return false;
    }
}
