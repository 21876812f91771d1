/*
 * Click listener on the player screen that closes the action popup when one exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerCloseClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerCloseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null check covers a click made before the action popup exists; the instrumentation
        // exit call runs either way.
        if (PlayerActivity.getActionPopup(activity) != null) {
            PlayerActivity.getActionPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
