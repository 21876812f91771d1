/*
 * Closes the gesture help screen on a click by finishing its activity. As in the other click
 * listeners here, the finish call sits between the NBSActionInstrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GestureHelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GestureHelpCloseListener implements View.OnClickListener {

    public final GestureHelpActivity activity;

    public GestureHelpCloseListener(GestureHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
