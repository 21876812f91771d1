/*
 * Click listener that makes a tap act like the system Back key on the web video player activity.
 */
package app.player.series;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

public class PlayerBackClickListener implements View.OnClickListener {

    public final WebVideoPlayerActivity activity;

    public PlayerBackClickListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls must stay paired around the action, so any
        // early return added here must still reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
