/*
 * Closes the activity's tip popup on a click, in the same way as the dismiss listener in this
 * package, checking for a null popup before calling dismiss.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorPopupClickListener implements View.OnClickListener {
    private final GarvoTorActivity activity;
    public GarvoTorPopupClickListener(GarvoTorActivity understandSourceActivity) {
        this.activity = understandSourceActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getTipPopup is read twice, once for the check and once for the dismiss call.
        if (GarvoTorActivity.getTipPopup(activity) != null) {
            GarvoTorActivity.getTipPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
