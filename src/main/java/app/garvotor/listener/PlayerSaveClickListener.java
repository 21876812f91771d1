/*
 * Click handler that saves the current recording. It closes the save dialog if present, starts the
 * recorder service's save with the record id and the player's audio path and duration, then
 * finishes the player activity.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.RecorderIntentService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerSaveClickListener implements View.OnClickListener {


    public final PlayerActivity activity;

    public PlayerSaveClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(PlayerActivity.getSaveDialog(activity) != null) {
            PlayerActivity.getSaveDialog(activity).dismiss();
        }
        // Audio path and duration are read from the player here, before finish is called on the
        // next line.
        RecorderIntentService.startSave(activity, PlayerActivity.getRecordId(activity), PlayerActivity.getPlayer(activity).getAudioPath(), PlayerActivity.getPlayer(activity).getDuration());
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

}
