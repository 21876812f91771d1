/*
 * Lets a RecyclerView's rows be reordered by dragging up or down, with swiping disabled, and
 * reports each step of the move to an ItemMoveListener as a pair of adapter positions. Long-press
 * dragging is turned off, so with ItemTouchHelper a drag only begins when startDrag is called on
 * the helper. While a row is dragged it is painted white, and clearView resets it to transparent
 * when it is released.
 */
package app.listeners;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragSortCallback extends ItemTouchHelper.Callback {

    public ItemMoveListener adapterListener;

    public DragSortCallback(ItemMoveListener listener) {
        this.adapterListener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Undoes the white background set in onSelectedChanged once the drag is over.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int swipe = 0;
        final int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // True is returned even when no listener is set, so ItemTouchHelper treats the move as
        // done either way.
        if (adapterListener != null) {
            adapterListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder with the idle state, so only drag and swipe states
        // touch the view.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getResources().getColor(android.R.color.white));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
