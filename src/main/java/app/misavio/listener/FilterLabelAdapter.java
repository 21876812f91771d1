/*
 * Lists filter labels, each row showing a label name above a grid of its options. Each bind
 * creates a fresh FilterGridAdapter fed from the bean's fold flag and option list, and attaches a
 * FilterItemClickListener that edits that list and refreshes the grid. Taps on type-4 options
 * reach the optional OnLabelClickListener through the static getListener accessor.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterLabelBean;
import com.elnoren.mobile.misavio.ui.AutoGridView;

import java.util.List;

public class FilterLabelAdapter extends BaseAdapter {

    public Context context;
    public List<FilterLabelBean> labels;
    /**
     * May stay null; FilterItemClickListener checks for null before calling it.
     */
    public FilterLabelAdapter.OnLabelClickListener listener;

    public FilterLabelAdapter(Context context, List<FilterLabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    public static FilterLabelAdapter.OnLabelClickListener getListener(FilterLabelAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(FilterLabelAdapter.OnLabelClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return this.labels.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FilterLabelAdapter.ViewHolder holder;
        // Views are inflated only when no recycled row is passed in; on reuse, the ViewHolder kept
        // in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.label_item, (ViewGroup) null);
            holder = new FilterLabelAdapter.ViewHolder();
            holder.label = convertView.findViewById(R.id.label_name);
            holder.grid = convertView.findViewById(R.id.grid_view);
            convertView.setTag(holder);
        } else {
            holder = (FilterLabelAdapter.ViewHolder) convertView.getTag();
        }

        FilterLabelBean bean = this.labels.get(position);
        holder.label.setText(bean.getName());
        // A new grid adapter and click listener are made on every bind, so a recycled row does not
        // keep the previous label's options; selection survives because it lives in the bean.
        FilterGridAdapter adapter = new FilterGridAdapter(this.context);
        holder.grid.setAdapter(adapter);
        adapter.update(bean.isFold(), bean.getFilterList());
        holder.grid.setOnItemClickListener(new FilterItemClickListener(this, bean, adapter));
        return convertView;
    }

    /**
     * Registered through setListener and called when an option of filter type 4 is tapped.
     */
    interface OnLabelClickListener {
        void onLabelClick();
    }

    static class ViewHolder {
        public TextView label;
        public AutoGridView grid;

        public ViewHolder() {
        }
    }
}
