/*
 * Starts the upload of the current note from the player screen. A click dismisses the upload
 * dialog if the activity has one, starts the upload service for the activity's note id, and then
 * finishes the activity.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.UploadService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerUploadClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerUploadClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getUploadDialog(activity) != null) {
            // The dialog is dismissed before finish(), so it is not left attached to a window that
            // is being torn down.
            PlayerActivity.getUploadDialog(activity).dismiss();
        }
        UploadService.startUpload(activity, PlayerActivity.getNoteId(activity));
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
