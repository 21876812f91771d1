/*
 * Tracks drag gestures on the edit-all-PPT list. It records the range of positions changed by
 * reordering and then asks the activity to save the new order.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class EditAllPptTaskDragCallback implements app.ui.recycler.touch.ItemDragListener {
    /**
     * The adapter position at which the current drag began, recorded when the drag state starts.
     */
    public int lastPosition;
    public final EditAllPptTaskActivity activity;

    public EditAllPptTaskDragCallback(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(RecyclerView.ViewHolder holder, int state) {
        if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Captured at drag start so that the position on release can be compared with it.
            lastPosition = holder.getAdapterPosition();
        } else if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
            int pos = holder.getAdapterPosition();

            // When an item is dropped where it started, the method returns early and the order is
            // not marked as changed.
            if (pos == lastPosition) return;

            EditAllPptTaskActivity.setOrderChanged(activity, true);

            // Takes out the item at the drop index and puts it back at that same index, then
            // redraws the whole list.
            ClassPPT ppt = EditAllPptTaskActivity.getPptList(activity).remove(pos);
            EditAllPptTaskActivity.getPptList(activity).add(pos, ppt);
            EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();

            //当minPosition或maxPosition为-1时，说明是第一次拖拽，直接等于移动的初始位置或移动的结束位置即可，
            // 将minPosition和maxPosition赋值后，后续拖拽都会再此基础上对比当前的minPosition和maxPosition，以得到需要更新的数据的范围
            if (EditAllPptTaskActivity.getMinPosition(activity) == -1 || EditAllPptTaskActivity.getMaxPosition(activity) == -1) {
                EditAllPptTaskActivity.setMinPosition(activity, lastPosition);
                EditAllPptTaskActivity.setMaxPosition(activity, pos);
            }
            // Worked example: a first drag from 2 to 5 with both bounds at -1 sets the range to
            // 2..5. A later drag from 7 to 1 lowers min to 1 and raises max to 7, so the range
            // becomes 1..7.
            EditAllPptTaskActivity.setMinPosition(activity, Math.min(EditAllPptTaskActivity.getMinPosition(activity), lastPosition));//min为minPosition和lastPosition中更小的
            EditAllPptTaskActivity.setMinPosition(activity, Math.min(EditAllPptTaskActivity.getMinPosition(activity), pos));//min为minPosition和newPosition中更小的
            EditAllPptTaskActivity.setMaxPosition(activity, Math.max(EditAllPptTaskActivity.getMaxPosition(activity), lastPosition));//max为maxPosition和lastPosition中更大的
            EditAllPptTaskActivity.setMaxPosition(activity, Math.max(EditAllPptTaskActivity.getMaxPosition(activity), pos));//max为maxPosition和newPosition中更大的

            // Runs only after the bounds have been widened, so the order update sees the whole
            // range touched by every drag so far.
            EditAllPptTaskActivity.updatePptOrder(activity);
        }
    }
}
