/*
 * Hides the recorder panel and marks it as not shown with no target. This keeps the activity's
 * flag and target in step with the panel's visibility.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecorderHideClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public RecorderHideClickListener(GarvoTorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view is hidden first; then the stored state is cleared to match it.
        GarvoTorActivity.getRecorderPanel(activity).setVisibility(View.GONE);
        GarvoTorActivity.setRecorderPanelShown(activity, false);
        GarvoTorActivity.setRecorderPanelTarget(activity, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
