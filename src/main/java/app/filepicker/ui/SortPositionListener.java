/*
 * Records each sorted position in the activity's position map, keyed by id. A repeated id
 * overwrites its earlier position.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;

public class SortPositionListener implements SortCallback.Listener {
    public final GroupListInNoteSortCoverActivity activity;

    public SortPositionListener(GroupListInNoteSortCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSorted(int id, int position) {
        GroupListInNoteSortCoverActivity.getSortPositions(activity).put(id, position);
    }
}
