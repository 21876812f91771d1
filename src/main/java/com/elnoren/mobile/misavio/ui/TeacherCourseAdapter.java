/*
 * Adapts a flat list of CourseItems to an expandable list whose groups have no children, so every
 * row is a group row inflated from course_teaching_item. The item's type picks the text: a class
 * shows its name and course, and a mission shows its name and a selected mark taken from the
 * selected set. Each row's action view gets a CourseItemActionListener holding this adapter, the
 * item and its position, and the static getters let it reach the OnItemListener given to
 * setListener.
 */
package com.elnoren.mobile.misavio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import app.misavio.listener.CourseItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching list: each group a class or a mission; a class's course shows under its name, its
 * action (delete) goes to the listener.
 */
public class TeacherCourseAdapter extends BaseExpandableListAdapter {

    public interface OnItemListener {
        void onClazzClick(Clazz clazz);

        void onClazzClick(Clazz clazz, int position);

        void onCourseClick(CourseItem item);

        void onCourseClick(CourseItem item, int position);

        void onCourseAction(CourseItem item, int position);
    }

    /**
     * Public and mutable, and read live by every count and row, so callers that change it need to
     * notify the adapter before the list shows the change.
     */
    public List<CourseItem> items = new ArrayList<>();
    /** The missions ticked while picking. */
    public final java.util.Set<CourseItem> selected = new java.util.HashSet<>();
    private OnItemListener listener;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * These static getters each return the same listener field, which stays null until setListener
     * is called.
     */
    public static OnItemListener getListener(TeacherCourseAdapter adapter) {
        return adapter.listener;
    }

    public static OnItemListener getItemListener(TeacherCourseAdapter adapter) {
        return adapter.listener;
    }

    public static OnItemListener getCourseListener(TeacherCourseAdapter adapter) {
        return adapter.listener;
    }

    public static OnItemListener getCallback(TeacherCourseAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public CourseItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public CourseItem getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which is why hasStableIds answers false: an id follows
        // the row, not the item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every text below is set again on each bind.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_teaching_item, parent, false);
        CourseItem item = getGroup(groupPosition);
        TextView title = view.findViewById(R.id.course_teaching_name);
        TextView sub = view.findViewById(R.id.teaching_course);
        View action = view.findViewById(R.id.course_teaching_action);
        // Type 0 is a class, shown with its course's name or an empty line when it has no course;
        // any other type is read as a mission.
        if (item.getType() == 0) {
            title.setText(item.getClazz().name);
            sub.setText(item.getClazz().course == null ? "" : item.getClazz().course.name);
        } else {
            title.setText(item.getMission().getName());
            // The mission's second line shows the selected label only while the item is in
            // selected, so a change to that set needs a redraw to show.
            sub.setText(selected.contains(item) ? parent.getContext().getString(R.string.course_teaching_selected) : "");
        }
        // A fresh listener is attached on each bind, so a recycled row acts on the item it now
        // shows.
        action.setOnClickListener(new CourseItemActionListener(this, item, groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
