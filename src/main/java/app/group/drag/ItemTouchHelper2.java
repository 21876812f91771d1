package app.group.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-only touch callback: rows move up and down when a drag is started by hand (no long-press
 * drag, no swipe); each move and the drag's end go to the MoveCallback.
 */
public class ItemTouchHelper2 extends ItemTouchHelper.Callback {

    public interface MoveCallback {
        void onDragEnd(int position);

        boolean onMove(int old, int current);
    }

    private final MoveCallback callback;

    public ItemTouchHelper2(MoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return callback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        callback.onDragEnd(viewHolder.getAdapterPosition());
    }
}
