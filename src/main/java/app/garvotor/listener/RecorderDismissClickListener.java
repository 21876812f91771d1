package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Only dismisses the item dialog on the recorder editor. When the dialog is null, the click does
 * nothing beyond the instrumentation calls.
 */
@NBSInstrumented
public class RecorderDismissClickListener implements View.OnClickListener {
    private final GarvoTorActivity activity;

    public RecorderDismissClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GarvoTorActivity.getItemDialog(activity) != null) {
            GarvoTorActivity.getItemDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
