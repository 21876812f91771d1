package app.group.listener;

import com.mobeta.android.dslv.DragSortListView;

public class DragReorderListener implements DragSortListView.DropListener {
    public final DraggableListHolder adapterOwner;

    public DragReorderListener(DraggableListHolder owner) {
        this.adapterOwner = owner;
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto its own position leaves the changed flag and the list untouched.
        if (from != to) {
            DraggableListHolder.setChanged(adapterOwner, true);
            // Remove, then insert at to: moving from 1 to 3 leaves the item at index 3.
            DraggableListHolder.getItems(adapterOwner).add(to, DraggableListHolder.getItems(adapterOwner).remove(from));
            DraggableListHolder.getAdapter(adapterOwner).notifyDataSetChanged();
        }
    }
}
