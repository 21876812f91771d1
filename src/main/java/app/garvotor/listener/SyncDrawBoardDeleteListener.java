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
    public void onItemRemove(View view, int position) {
        // Removes by position, so the position must be a valid index into the image list. The adapter is
        // refreshed afterwards to match.
        SyncDrawBoardManageActivity.getDrawBoardImages(activity).remove(position);
        SyncDrawBoardManageActivity.getImageAdapter(activity).notifyDataSetChanged();
    }
}
