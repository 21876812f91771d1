/*
 * Closes the player's menu dialog on a click if one is set. Unlike NoteDismissClickListener, this
 * does not clear the stored reference, so later checks still see the dialog.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerDismissClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerDismissClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getMenuDialog(activity) != null) {
            PlayerActivity.getMenuDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
