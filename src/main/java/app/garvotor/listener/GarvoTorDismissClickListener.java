/*
 * Closes the activity's tip popup on a click and otherwise does nothing; the body is wrapped in
 * instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * popu的关闭事件
 */

@NBSInstrumented
public class GarvoTorDismissClickListener implements View.OnClickListener {
    private final GarvoTorActivity activity;
    public GarvoTorDismissClickListener(GarvoTorActivity understandSourceActivity) {
        this.activity = understandSourceActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check turns a click that arrives while there is no tip popup into a no-op.
        if (GarvoTorActivity.getTipPopup(activity) != null) {
            GarvoTorActivity.getTipPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
