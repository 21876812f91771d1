/*
 * Returns the tapped voice entry and its position to the calling screen, then closes the manage
 * screen.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;

import java.io.Serializable;

import app.note.adapter.SyncDrawBoardAdapter;

public class VoiceSelectListener implements SyncDrawBoardAdapter.OnItemClickListener {
    private final SyncDrawBoardManageActivity activity;

    public VoiceSelectListener(SyncDrawBoardManageActivity syncDrawBoardManageActivity) {
        activity = syncDrawBoardManageActivity;
    }

    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The cast selects the Serializable overload of putExtra; an element that is not
        // Serializable fails here.
        intent.putExtra("voiceMap", (Serializable) SyncDrawBoardManageActivity.getVoiceMaps(activity).get(position));
        // The position is sent too, so the caller knows which entry to replace.
        intent.putExtra("editPosition", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
