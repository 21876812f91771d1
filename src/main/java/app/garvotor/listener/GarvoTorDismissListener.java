/*
 * Closes the recording screen's popup menu on click and does nothing else, unlike the chained
 * listener, which runs a menu action and notifies the activity first.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorDismissListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public GarvoTorDismissListener(final GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup getter can return null; the click then only passes through the instrumentation
        // calls.
        if (GarvoTorActivity.getMenuPopup(activity) != null) {
            GarvoTorActivity.getMenuPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
