/*
 * Shows a class's materials in a list with one checkbox per row for batch editing. The adapter
 * keeps no selection of its own: each row asks the SelectionListener whether its material is
 * selected and reports every tick back to it. Because the state lives in the listener, a
 * checkbox's state is correct even when a scrolled-away row is reused for another material.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * A class's materials with a tick each, for a teacher's batch editing.
 */
public class TeacherResourceEditAdapter extends BaseAdapter {

    /**
     * Owns the selection state; the adapter only reads it through containsResource and changes it
     * through setResourceSelected.
     */
    public interface SelectionListener {
        boolean containsResource(Resource resource);

        void setResourceSelected(boolean isChecked, Resource resource);
    }

    private final List<Resource> resources;
    private final SelectionListener listener;

    public TeacherResourceEditAdapter(List<Resource> resources, SelectionListener listener) {
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_preparation, parent, false);
        Resource resource = resources.get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(CourseResourceDataAdapter.nameOf(resource));
        CheckBox box = row.findViewById(R.id.cb_selector);
        // A reused row still carries the checkbox listener of the material it showed before, and
        // setChecked would fire it. For example, a row moving from position 3 to position 7 would
        // report material 7's state as a change to material 3. Detaching first stops that.
        box.setOnCheckedChangeListener(null);
        box.setChecked(listener.containsResource(resource));
        // The lambda captures this row's current material, so later taps report the material the
        // row now shows.
        box.setOnCheckedChangeListener((b, on) -> listener.setResourceSelected(on, resource));
        return row;
    }
}
