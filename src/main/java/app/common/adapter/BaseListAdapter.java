/*
 * Base adapter that counts, fetches and identifies rows from the list it was given; subclasses
 * draw each row.
 */
package app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses draw the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * The caller's list object itself; changes to it show after notifyDataSetChanged.
     */
    protected final List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows move.
        return position;
    }
}
