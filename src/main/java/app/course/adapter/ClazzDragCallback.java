/*
 * Configures ItemTouchHelper for ClazzAdapter: vertical drag only, no swipes, and long-press drag
 * disabled, so drags start only when code starts them. Each move is forwarded to moveItem, and the
 * dragged row's elevation is raised when it is selected and reset in clearView.
 */
package app.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.course.adapter.ClazzAdapter.ClazzViewHolder;

public class ClazzDragCallback extends ItemTouchHelper.Callback {

    public ClazzAdapter adapter;

    public ClazzDragCallback(ClazzAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Position 0 is the header divider, so nothing may be dropped onto it and it stays first.
        if (target.getAdapterPosition() == 0) {
            return false;
        } else {
            adapter.moveItem(
                    viewHolder.getAdapterPosition(),
                    target.getAdapterPosition());
            return true;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state here is a drag, because the swipe flags are 0.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ClazzViewHolder) {
                ((ClazzViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The elevation is reset after the base class has cleared the view.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ClazzViewHolder) {
            ((ClazzViewHolder) viewHolder).onItemCleared();
        }
    }
}
