/*
 * When a sync step finishes, runs a sync on the drawing view, using the pending sync data if there
 * is any, and then re-enables the sync button.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;

import app.listeners.FinishListener;

public class SyncBoardFinishListener implements FinishListener{
    public final SyncDrawBoardActivity activity;

    public SyncBoardFinishListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Null or empty sync data falls back to the plain sync call.
        if (SyncDrawBoardActivity.getSyncData(activity) != null && !SyncDrawBoardActivity.getSyncData(activity).isEmpty()) {
            activity.drawNoteView.syncWithData(activity, activity, SyncDrawBoardActivity.getSyncData(activity));
        } else {
            activity.drawNoteView.sync(activity, activity);
        }
        // The sync button becomes clickable again only here, after the sync call has been made.
        activity.findViewById(R.id.top_menu_to_sync).setClickable(true);
    }
}
