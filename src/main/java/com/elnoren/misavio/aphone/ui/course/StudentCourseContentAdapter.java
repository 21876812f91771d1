package com.elnoren.misavio.aphone.ui.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.course.listener.AdapterItemClickListener;

/**
 * The entries of a student's course content, one title a row; a tapped row tells the item click
 * listener its position (AdapterItemClickListener reads it from the row's tag). The tree names no
 * screen that shows it.
 */
public class StudentCourseContentAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> titles;
    private OnItemClickListener itemClickListener;

    public StudentCourseContentAdapter(List<String> titles) {
        this.titles = titles;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static OnItemClickListener getItemClickListener(StudentCourseContentAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(titles.get(position));
        row.setTag(position);
        row.setOnClickListener(new AdapterItemClickListener(this));
        return row;
    }
}
