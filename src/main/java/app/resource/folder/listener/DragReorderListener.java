package app.resource.folder.listener;

import com.mobeta.android.dslv.DragSortListView;

public class DragReorderListener implements DragSortListView.h_2 {
    public final FolderShelfFragmentHolder owner;

    public DragReorderListener(FolderShelfFragmentHolder owner) {
        this.owner = owner;
    }

    /**
     * Moves the dropped item. A drop on its own position returns early and leaves the order flag
     * unset.
     */
    @Override
    public void a(int from, int to) {
        if (from == to) {
            return;
        }
        FolderShelfFragmentHolder.setOrderChanged(this.owner, true);
        // Removes, then inserts: moving 0 to 2 in [A,B,C] gives [B,C,A].
        FolderShelfFragmentHolder.getResourceList(owner).add(to, FolderShelfFragmentHolder.getResourceList(owner).remove(from));
        FolderShelfFragmentHolder.getAdapter(this.owner).notifyDataSetChanged();
    }
}
