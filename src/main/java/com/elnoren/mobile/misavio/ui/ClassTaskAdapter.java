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

    public interface ClassTaskListener {
        void onCheckedChanged(boolean checked);

        void onTaskLongClick(ClassTask task);

        void onTaskItemClick(ClassTaskItem item, int position);

        void onTaskClick(ClassTask task);
    }

    private final List<ClassTaskItem> items;
    private ClassTaskListener listener;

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

    public ClassTaskItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    /** The swipe list wraps the row in its menu layout: the holder keeps the row itself. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView row;

        RowHolder(TextView row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassTask task = items.get(position).getClassTask();
        TextView row = ((RowHolder) holder).row;
        int status = task.getStatus() == 1 ? R.string.p04_task_running
                : task.getStatus() == 0 ? R.string.p04_task_not_started : R.string.p04_task_ended;
        row.setText(task.getName() + "  " + row.getContext().getString(status));
    }
}
