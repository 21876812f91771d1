package app.resource.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list's rows, one text each, that asks its listener to refresh the list's footer once the last
 * row is laid out, that is, when the list's end comes into view.
 */
public class ListItemAdapter<T> extends ArrayAdapter<T> {

    public interface ItemClickListener {
        void refreshFooter(View emptyView);
    }

    private View footer;
    private ItemClickListener itemClickListener;

    public ListItemAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    public void setFooter(View footer, ItemClickListener itemClickListener) {
        this.footer = footer;
        this.itemClickListener = itemClickListener;
    }

    /** A row's text. */
    protected CharSequence textOf(T item) {
        return String.valueOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(textOf(getItem(position)));
        if (position == getCount() - 1 && itemClickListener != null) {
            parent.post(() -> itemClickListener.refreshFooter(footer));
        }
        return row;
    }
}
