/*
 * Reorders rows in the move screen's RecyclerView by drag. Each accepted move swaps two entries in
 * the fragment's resource list, tells the adapter and marks the fragment as changed. Moves onto
 * the same position, or between items with different topsign values, are refused.
 */
package resource.editor;

import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import com.elnoren.mobile.resource.Resource;

import java.util.Collections;
import java.util.List;

public class DragSortCallback implements OnItemMoveListener {
    public final ResourceMoveFragment fragment;

    public DragSortCallback(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Adapter positions index directly into the list from getResourceList, so the two must
        // stay in step.
        int sourcePos = source.getAdapterPosition();
        int targetPos = target.getAdapterPosition();
        if (sourcePos == targetPos) {
            // Returning false refuses the move and leaves both the list and the changed flag
            // untouched.
            return false;
        }

        List<Resource> mList = ResourceMoveFragment.getResourceList(fragment);
        Resource r1 = mList.get(sourcePos);
        Resource r2 = mList.get(targetPos);
        // pinned and unpinned items cannot swap places
        if (r1.getTopsign() != r2.getTopsign()) {
            return false;
        }

        // For example, dragging row 2 onto row 3 swaps those entries and then reports
        // notifyItemMoved(2, 3), so the list and the adapter agree.
        Collections.swap(mList, sourcePos, targetPos);
        ResourceMoveFragment.getAdapter(fragment).notifyItemMoved(sourcePos, targetPos);

        // Set only after an accepted swap, so refused drags never mark the fragment as changed.
        ResourceMoveFragment.setChanged(fragment, true);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {
    }
}
