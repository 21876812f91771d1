package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;

import app.note.editor.adapter.drawboard.ItemRemoveListener;

public class SyncDrawBoardDeleteListener implements ItemRemoveListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDrawBoardDeleteListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemove(View view, int i) {
        // Removes by position, so i must be a valid index into the image list. The adapter is
        // refreshed afterwards to match.
        SyncDrawBoardManageActivity.getDrawBoardImages(activity).remove(i);
        SyncDrawBoardManageActivity.getImageAdapter(activity).notifyDataSetChanged();
    }
}
