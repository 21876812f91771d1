/*
 * Click listener on the player screen that lets the note manager handle the current note and then
 * closes the action popup.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerPlayClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerPlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each step has its own null check, so the popup is still dismissed when no note manager
        // exists.
        if (PlayerActivity.getNoteManager(activity) != null) {
            PlayerActivity.getNoteManager(activity).handleNote(activity, PlayerActivity.getNoteId(activity));
        }

        if (PlayerActivity.getActionPopup(activity) != null) {
            PlayerActivity.getActionPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
