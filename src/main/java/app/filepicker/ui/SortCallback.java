package app.filepicker.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * Drags rows up and down a list: the items swap in the list, and the listener hears each moved
 * row's id (its place when the list was given) with its new position.
 */
public class SortCallback extends ItemTouchHelper.SimpleCallback {

    public interface Listener {
        void onPositionSorted(int id, int position);
    }

    private final List<?> items;
    private final int[] ids;
    private final Listener listener;

    public SortCallback(List<?> items, Listener listener) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.items = items;
        this.listener = listener;
        ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        Collections.swap(items, fromPosition, toPosition);
        int id = ids[fromPosition];
        ids[fromPosition] = ids[toPosition];
        ids[toPosition] = id;
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        listener.onPositionSorted(ids[fromPosition], fromPosition);
        listener.onPositionSorted(ids[toPosition], toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
