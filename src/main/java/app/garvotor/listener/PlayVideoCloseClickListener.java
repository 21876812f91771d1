/*
 * Closes the video playback screen when its close control is clicked, by finishing the activity.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayVideoCloseClickListener implements View.OnClickListener {
    private final PlayVideoActivity activity;

    public PlayVideoCloseClickListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    /**
     * finish
     * @param v
     */
    @Override
    public void onClick(View v) {
        // finish runs inside the instrumentation bracket, and the exit call still runs after
        // finish returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
