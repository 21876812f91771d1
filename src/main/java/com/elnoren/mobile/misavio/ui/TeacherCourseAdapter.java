package com.elnoren.mobile.misavio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching list: each group a class or a mission; a class's course shows under its name.
 */
public class TeacherCourseAdapter extends BaseExpandableListAdapter {

    public interface OnItemListener {
        void onClazzClick(Clazz clazz);

        void onClazzClick(Clazz clazz, int position);

        void onCourseClick(CourseItem item);

        void onCourseClick(CourseItem item, int position);

        void onCourseAction(CourseItem item, int position);
    }

    public List<CourseItem> items = new ArrayList<>();
    private OnItemListener listener;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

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
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        CourseItem item = getGroup(groupPosition);
        TextView title = view.findViewById(android.R.id.text1);
        TextView sub = view.findViewById(android.R.id.text2);
        if (item.getType() == 0) {
            title.setText(item.getClazz().name);
            sub.setText(item.getClazz().course == null ? "" : item.getClazz().course.name);
        } else {
            title.setText(item.getMission().getName());
            sub.setText("");
        }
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
