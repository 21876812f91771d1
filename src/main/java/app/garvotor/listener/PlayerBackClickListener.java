/*
 * Handles the back action on the player. It dismisses the menu dialog if one is open, then either
 * deletes the note or just closes the screen. While RecorderService.isSaving is true the screen is
 * finished. Otherwise the presenter deletes the note by id, and nothing further happens if no
 * presenter is set.
 */
package app.garvotor.listener;

import android.content.Context;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class PlayerBackClickListener implements View.OnClickListener{

    public final PlayerActivity activity;

    public PlayerBackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getMenuDialog(activity) != null) {
            PlayerActivity.getMenuDialog(activity).dismiss();
        }
        if(!RecorderService.isSaving) {
            if(PlayerActivity.getPresenter(activity) != null) {
                // Because the activity is wrapped in a WeakReference, the presenter's call does
                // not keep it reachable on its own.
                PlayerActivity.getPresenter(activity).deleteNote(new WeakReference<Context>(activity), PlayerActivity.getNoteId(activity));
            }
        } else {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
