/*
 * Closes the network resource screen on click, with finish wrapped by the instrumentation agent's
 * enter and exit hooks.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceCloseClickListener implements View.OnClickListener {
    private final NetResourceActivity activity;

    public NetResourceCloseClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Finishing removes this screen from the back stack and returns to the screen beneath it.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
