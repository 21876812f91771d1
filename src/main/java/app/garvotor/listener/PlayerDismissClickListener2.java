/*
 * Click listener on the player screen that closes the menu popup when one exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerDismissClickListener2 implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerDismissClickListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // This listener targets getMenuPopup rather than the action popup, and a null popup is
        // skipped.
        if (PlayerActivity.getMenuPopup(activity) != null) {
            PlayerActivity.getMenuPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
