/*
 * Click handler that dismisses the player's save dialog when present; nothing is saved and the
 * player stays open.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerDismissClickListener3 implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerDismissClickListener3(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the dialog has not been created, the check skips the dismiss and the click has no
        // effect.
        if(PlayerActivity.getSaveDialog(activity) != null) {
            PlayerActivity.getSaveDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
