/*
 * Builds in-class activity rows in code, each a single non-clickable CheckBox whose text is the
 * activity's name and its status label. In batch mode each row shows a box. setCheckMode resets
 * the ticks and redraws, toggle flips one activity and tells the listener, and each bind draws the
 * box from the ticked list. Ticks are stored by ClassTask, not by position.
 */
package com.elnoren.mobile.misavio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;

import java.util.List;

/**
 * A class's in-class activities, one row each: the name and whether it runs ("进行中", "未开始",
 * "已结束").
 */
public class ClassTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Of the four callbacks, this adapter calls only onCheckedChanged, from toggle; the others are
     * for code that reaches the listener through the static accessors.
     */
    public interface ClassTaskListener {
        void onCheckedChanged(boolean checked);

        void onTaskLongClick(ClassTask task);

        void onTaskItemClick(ClassTaskItem item, int position);

        void onTaskClick(ClassTask task);
    }

    /** A row's view type: an activity that runs or ran, or one not started yet. */
    public enum ItemType {
        /**
         * Status 0 gives ITEM_TYPE_TASK_UN_START; every other status gives ITEM_TYPE_TASK.
         */
        ITEM_TYPE_TASK, ITEM_TYPE_TASK_UN_START
    }

    /**
     * The caller's list is kept as it is, so it must be changed on the UI thread and followed by a
     * notify.
     */
    private final List<ClassTaskItem> items;
    private ClassTaskListener listener;
    /** In the batch mode each row has a box; the ticked activities. */
    private boolean checkMode;
    /**
     * Matched through ClassTask's equals in the remove and contains calls.
     */
    private final List<ClassTask> checked = new java.util.ArrayList<>();

    public ClassTaskAdapter(List<ClassTaskItem> items) {
        this.items = items;
    }

    public void setListener(ClassTaskListener listener) {
        this.listener = listener;
    }

    public static ClassTaskListener getListener(ClassTaskAdapter adapter) {
        return adapter.listener;
    }

    public static ClassTaskListener getItemListener(ClassTaskAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Entering or leaving batch mode both drop every tick.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        checked.clear();
        notifyDataSetChanged();
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Returns the live list, so the caller sees later ticks and can change it.
     */
    public List<ClassTask> getChecked() {
        return checked;
    }

    /** Ticks the row's activity, or unticks it, and tells the listener. */
    public void toggle(int position) {
        ClassTask task = items.get(position).getClassTask();
        // remove returns true when the task was ticked. For a ticked task, check becomes false and
        // the task stays removed; for an unticked one, check is true and the task is added.
        boolean check = !checked.remove(task);
        if (check) {
            checked.add(task);
        }
        // Only this row is rebound to show the new state.
        notifyItemChanged(position);
        if (listener != null) {
            listener.onCheckedChanged(check);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position).getClassTask().getStatus() == 0 ? ItemType.ITEM_TYPE_TASK_UN_START : ItemType.ITEM_TYPE_TASK).ordinal();
    }

    public ClassTaskItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not clickable, so a tap does not tick the box by itself; ticks change only through
        // toggle.
        android.widget.CheckBox row = new android.widget.CheckBox(parent.getContext());
        row.setClickable(false);
        // The padding values are raw pixels, not dp.
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    /** The swipe list wraps the row in its menu layout: the holder keeps the row itself. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row's own CheckBox.
         */
        final android.widget.CheckBox row;

        RowHolder(android.widget.CheckBox row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassTask task = items.get(position).getClassTask();
        android.widget.CheckBox row = ((RowHolder) holder).row;
        // Drawable 0 hides the box outside batch mode. In batch mode the off image shows, and the
        // next lines swap in the on image for a ticked task.
        row.setButtonDrawable(checkMode ? android.R.drawable.checkbox_off_background : 0);
        row.setChecked(checked.contains(task));
        if (checkMode && checked.contains(task)) {
            row.setButtonDrawable(android.R.drawable.checkbox_on_background);
        }
        // Status 1 is running, 0 is not started, and any other value, 2 for example, counts as
        // ended.
        int status = task.getStatus() == 1 ? R.string.course_task_running
                : task.getStatus() == 0 ? R.string.course_task_not_started : R.string.course_task_ended;
        row.setText(task.getName() + "  " + row.getContext().getString(status));
    }
}
