/*
 * Renders ClassTaskItem rows as check boxes whose state is read from a checked set owned by the
 * caller. The adapter only reads that set. Each user toggle goes to a TaskCheckedListener built
 * for the adapter and that row's item, and getListener exposes the owner's OnTaskCheckListener.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTaskItem;

import java.util.List;
import java.util.Set;

import app.misavio.listener.TaskCheckedListener;

/** A class's activities, each with a box; a tick goes to the listener. */
public class TaskEditAdapter extends BaseAdapter {

    /**
     * Receives the box's new state and the row's item, so the owner can update its checked set.
     */
    public interface OnTaskCheckListener {
        void onTaskChecked(boolean checked, ClassTaskItem item);
    }

    private final Context context;
    private final List<ClassTaskItem> items;
    /**
     * The same set instance the owner edits. Reading it at bind time keeps the boxes in step after
     * notifyDataSetChanged.
     */
    private final Set<ClassTaskItem> checked;
    private final OnTaskCheckListener listener;

    public TaskEditAdapter(Context context, List<ClassTaskItem> items, Set<ClassTaskItem> checked, OnTaskCheckListener listener) {
        this.context = context;
        this.items = items;
        this.checked = checked;
        this.listener = listener;
    }

    public OnTaskCheckListener getListener() {
        return listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClassTaskItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the item list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when there is one. The root of the inflated layout must be a
        // CheckBox for the cast to hold.
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.course_edit_task_item, parent, false));
        ClassTaskItem item = items.get(position);
        // The old listener is removed before setChecked, so binding a recycled box never reports a
        // state change to the previous row's listener.
        box.setOnCheckedChangeListener(null);
        box.setText(item.getClassTask().getName());
        box.setChecked(checked.contains(item));
        box.setOnCheckedChangeListener(new TaskCheckedListener(this, item));
        return box;
    }
}
