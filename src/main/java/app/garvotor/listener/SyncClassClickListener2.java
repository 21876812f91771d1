package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler that opens SyncClassActivity for the current note, then dismisses the sync popup
 * when it is set.
 */
@NBSInstrumented
public class SyncClassClickListener2 implements View.OnClickListener {
    private final GarvoTorActivity activity;

    public SyncClassClickListener2(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The sync type is set before any extras are read from the activity.
        GarvoTorActivity.setSyncType(activity, 1);
        // 跳至关联班级列表
        Intent intent = new Intent(activity, SyncClassActivity.class);
        intent.putExtra("userType", GarvoTorActivity.getUserType(activity));
        intent.putExtra("isSyning", GarvoTorActivity.isSyncing(activity));
        intent.putExtra("noteId", GarvoTorActivity.getNoteId(activity));
        activity.startActivity(intent);
        // The sync popup may be null here; then nothing is dismissed.
        if (GarvoTorActivity.getSyncPopup(activity) != null) {
            GarvoTorActivity.getSyncPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
