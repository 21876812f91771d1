/*
 * Click handler that closes the player's save dialog if it exists, without saving or finishing the
 * activity.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerCloseClickListener2 implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerCloseClickListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes the click a no-op when no save dialog has been created.
        if(PlayerActivity.getSaveDialog(activity) != null) {
            PlayerActivity.getSaveDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
