/*
 * Binds any list of objects to plain one-line rows showing each object's String.valueOf text, and
 * passes a tapped row's object to the single registered listener.
 */
package app.filepicker.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of items, each named by its text; a row's tap is the item's action (ItemActionListener),
 * handed to the listener.
 */
public class ItemAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onItemAction(Object item);
    }

    /** What a row's listener reaches: the adapter. */
    public static class ItemCallback {
        /**
         * Handed to each row's ItemActionListener together with that row's item.
         */
        public final ItemAdapter adapter;

        ItemCallback(ItemAdapter adapter) {
            this.adapter = adapter;
        }
    }

    private final List<?> items;
    private final ItemCallback callback = new ItemCallback(this);
    private OnItemActionListener listener;

    public ItemAdapter(List<?> items) {
        this.items = items;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the action is dropped.
     */
    public void onItemAction(Object item) {
        if (listener != null) {
            listener.onItemAction(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The framework's one-line layout has a TextView at its root, which is why the cast
            // below holds.
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = getItem(position);
        ((TextView) view).setText(String.valueOf(item));
        // A new listener is set on every bind, because a recycled view still carries the previous
        // row's item.
        view.setOnClickListener(new ItemActionListener(callback, item));
        return view;
    }
}
