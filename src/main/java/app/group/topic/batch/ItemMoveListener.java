/*
 * Drag-reorder callback for the batch-edit list that mirrors each accepted move in the activity's
 * sort list and shows the sort action view.
 */
package app.group.topic.batch;

import android.view.View;

import app.group.drag.ItemTouchHelper2;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

import java.util.Collections;

public class ItemMoveListener implements ItemTouchHelper2.MoveCallback {
    public final BatchEditTopicFolderActivity activity;

    public ItemMoveListener(BatchEditTopicFolderActivity activity) {this.activity = activity;}

    @Override
    public void onDragEnd(int i) {

    }

    @Override
    public boolean onMove(int old, int current) {
        // Every path returns true, so the drag helper is told the move was handled even when it
        // was rejected or nothing changed.
        if (old == current) {
            return true;
        }
        // Adapter position 0 is not part of the sortable list
        if (current < 1 || current > BatchEditTopicFolderActivity.getSortItems(activity).size()) {
            return true;
        }
        BatchEditTopicFolderActivity.getSortActionView(activity).setVisibility(View.VISIBLE);
        BatchEditTopicFolderActivity.getAdapter(activity).notifyItemMoved(old, current);
        // Adapter positions are one ahead of list indices: with three sort items, a move from 1 to
        // 3 swaps indices 0 and 2, while a target of 0 or 4 was rejected above.
        Collections.swap(BatchEditTopicFolderActivity.getSortItems(activity), old - 1, current - 1);
        return true;
    }
}
