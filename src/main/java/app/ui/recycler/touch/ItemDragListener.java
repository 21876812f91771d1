package app.ui.recycler.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Hears a dragged row: ItemTouchHelper.ACTION_STATE_DRAG when it is picked up, ACTION_STATE_IDLE
 * with the row where it was dropped.
 */
public interface ItemDragListener {
    void onStateChanged(RecyclerView.ViewHolder holder, int state);
}
