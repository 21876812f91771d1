/*
 * Renders a flat list of CourseManageItem with two layouts: an item with no course teacher is a
 * title row, and any other item is a member row. getItemViewType turns that null check into the
 * ordinal of ItemType, and onCreateViewHolder picks the layout from it. onBindViewHolder repeats
 * the same check, so binding and layout stay in step. The list is held by reference, not copied.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseManageItem;

import java.util.List;

/**
 * The teacher team of a course: title rows (teachers, assistants) and one row a member.
 */
public class CourseManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public enum ItemType {
        ITEM_TYPE_TITLE, ITEM_TYPE_COURSE_TEACHER
    }

    private final Context context;
    private final List<CourseManageItem> items;

    public CourseManageAdapter(Context context, List<CourseManageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose getCourseTeacher() is null gives ITEM_TYPE_TITLE.ordinal(), 0,
        // and any other item gives 1. Both sides compare ordinals, so reordering the enum keeps
        // them matched.
        return (items.get(position).getCourseTeacher() == null ? ItemType.ITEM_TYPE_TITLE : ItemType.ITEM_TYPE_COURSE_TEACHER).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ItemType.ITEM_TYPE_TITLE.ordinal() ? R.layout.item_course_title : R.layout.item_course_clazz;
        // The class body is empty because RecyclerView.ViewHolder is abstract; the views are
        // looked up on itemView at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseManageItem item = items.get(position);
        // Type 17923 picks the assistant title, and every other type on a title row shows the
        // teacher title.
        if (item.getCourseTeacher() == null) {
            ((TextView) holder.itemView.findViewById(R.id.course_title)).setText(item.getType() == 17923 ? R.string.course_assistant_title : R.string.course_teacher_title);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.course_clazz_name)).setText(item.getCourseTeacher().getPersonName());
            // The info line is only hidden and never shown again here; a holder of this type only
            // ever binds member rows, so it stays hidden after reuse.
            holder.itemView.findViewById(R.id.course_clazz_info).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
