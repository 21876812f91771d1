/*
 * Applies a drag-sort drop to the fragment's resource list. It moves the item to its new index,
 * marks the order as changed and refreshes the adapter.
 */
package app.group.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.mobeta.android.dslv.DragSortListView;

public class DragReorderListener implements DragSortListView.DropListener {
    public final FolderShelfFragment adapterOwner;

    public DragReorderListener(FolderShelfFragment owner) {
        this.adapterOwner = owner;
    }

    @Override
    public void drop(int from, int to) {
        // Dropping an item back on its own position changes nothing and leaves the flag untouched.
        if (from != to) {
            FolderShelfFragment.setOrderChanged(adapterOwner, true);
            // Removing first shifts later items left, so to is an index in the shortened list. For
            // example, from 1 to 3 on [A,B,C,D] gives [A,C,D,B].
            FolderShelfFragment.getResourceList(adapterOwner).add(to, FolderShelfFragment.getResourceList(adapterOwner).remove(from));
            FolderShelfFragment.getAdapter(adapterOwner).notifyDataSetChanged();
        }
    }
}
