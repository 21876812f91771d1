/*
 * Starts the class sync screen from the recording activity with sync type 2. It passes the user
 * type, the current syncing state and the note id as extras, then dismisses the sync popup when
 * present. The handler runs between instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 课堂同步
 */
@NBSInstrumented
public class SyncClassOfflineClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public SyncClassOfflineClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Differs from the plain sync click only in this value, 2 instead of 0. The extras and the
        // popup handling are the same.
        GarvoTorActivity.setSyncType(activity, 2);
        Intent intent = new Intent(activity, SyncClassActivity.class);
        intent.putExtra("userType", GarvoTorActivity.getUserType(activity));
        intent.putExtra("isSyning", GarvoTorActivity.isSyncing(activity));
        intent.putExtra("noteId", GarvoTorActivity.getNoteId(activity));
        activity.startActivity(intent);
        // The popup can be null, so it is dismissed only when present, after the launch.
        if(GarvoTorActivity.getSyncPopup(activity) != null) {
            GarvoTorActivity.getSyncPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
