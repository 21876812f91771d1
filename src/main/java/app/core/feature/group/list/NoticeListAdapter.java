/*
 * Wraps a reply adapter and puts header views in front of its rows. Positions below the header
 * count map to headers; the rest are shifted down by that count and delegated to the wrapped
 * adapter. Changes in the wrapped adapter are re-announced to the wrapper's own observers, so the
 * list refreshes for either source.
 */
package app.core.feature.group.list;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice's list: header views (the notice body) above the rows of the wrapped reply adapter.
 */
public class NoticeListAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private final List<View> headers = new ArrayList<>();

    public NoticeListAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 2 headers and 5 replies the list has 7 rows, and position 3 is reply 1.
        return headers.size() + adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return position < headers.size() ? headers.get(position) : adapter.getItem(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are inserted above.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declares one extra view type beyond those of the wrapped adapter.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers use IGNORE_ITEM_VIEW_TYPE, so the list never recycles them into reply rows;
        // getView returns the stored header view itself.
        return position < headers.size() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headers.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        // Any convertView reaching here comes from reply rows, since header views are never
        // offered for reuse.
        return adapter.getView(position - headers.size(), convertView, parent);
    }
}
