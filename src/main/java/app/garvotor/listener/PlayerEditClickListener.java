/*
 * Dismisses the player menu and opens the note for editing in GarvoTorActivity. If a recording is
 * being saved, it only finishes the player instead. The intent carries the note id with local and
 * hasError both set to true, and starts under request code 2001.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerEditClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerEditClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getMenuDialog(activity) != null) {
            PlayerActivity.getMenuDialog(activity).dismiss();
        }
        // This test comes after the dismiss, so the menu closes in both branches.
        if(!RecorderService.isSaving) {
            Intent intent = new Intent(activity, GarvoTorActivity.class);
            intent.putExtra("noteId", PlayerActivity.getNoteId(activity));
            intent.putExtra("local", true);
            intent.putExtra("hasError", true);
            activity.startActivityForResult(intent, 2001);
        } else {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
