/*
 * Runs the recorder's current action on a click by passing the activity's action target to the
 * presenter's performAction. The presenter is used without a null check.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecorderActionClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public RecorderActionClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GarvoTorActivity.getPresenter(activity).performAction(GarvoTorActivity.getActionTarget(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
