/*
 * Feeds a filter group's choices to a grid. update replaces the rows, cutting them to the first
 * ROW entries when the group is folded, and getView marks each checked choice by its selected
 * state and a colour.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterItemBean;

import java.util.ArrayList;
import java.util.List;

/** A filter group's choices, the ticked ones marked; a folded group shows its first row only. */
public class FilterGridAdapter extends BaseAdapter {

    /**
     * Number of choices shown by a folded group, one grid row's worth.
     */
    private static final int ROW = 4;
    private final Context context;
    private final List<FilterItemBean> items = new ArrayList<>();

    public FilterGridAdapter(Context context) {
        this.context = context;
    }

    public void update(boolean fold, List<FilterItemBean> filters) {
        items.clear();
        // The list is cut only when the group is folded and has more than ROW choices. Six filters
        // folded give the first four, and three filters folded give all three. The subList entries
        // are copied into items by addAll.
        items.addAll(fold && filters.size() > ROW ? filters.subList(0, ROW) : filters);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FilterItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, because a recycled or new view is cast to
        // one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.course_filter_item, parent, false));
        FilterItemBean item = items.get(position);
        view.setText(item.getName());
        view.setSelected(item.isChecked());
        view.setTextColor(item.isChecked() ? 0xFF0099FF : 0xFF333333);
        return view;
    }
}
