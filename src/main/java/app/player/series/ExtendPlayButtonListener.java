/*
 * Click listener that toggles play on the extended player activity's controller, which it reaches
 * through the activity's static accessor.
 */
package app.player.series;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

public class ExtendPlayButtonListener implements View.OnClickListener {

    public final WebVideoPlayerExtendActivity activity;

    public ExtendPlayButtonListener(WebVideoPlayerExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls must stay paired around the action, so any
        // early return added here must still reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        WebVideoPlayerExtendActivity.getController(activity).togglePlay();
        NBSActionInstrumentation.onClickEventExit();
    }
}
