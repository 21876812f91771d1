/*
 * Handles a drop in the drag-sort list by moving the dragged item within the fragment's resource
 * list and then refreshing the adapter.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.mobeta.android.dslv.DragSortListView;

public class DragReorderListener implements DragSortListView.DropListener {
    public final FolderShelfFragment owner;

    public DragReorderListener(FolderShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        FolderShelfFragment.setOrderChanged(this.owner, true);
        // remove(from) shifts the later items left, and add(to, ...) inserts at that index of the
        // shortened list. For example, moving from 0 to 2 on [A,B,C] gives [B,C,A].
        FolderShelfFragment.getResourceList(owner).add(to, FolderShelfFragment.getResourceList(owner).remove(from));
        FolderShelfFragment.getAdapter(this.owner).notifyDataSetChanged();
    }
}
