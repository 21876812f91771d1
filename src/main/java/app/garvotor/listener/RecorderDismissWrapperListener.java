package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Runs the wrapped listener first and then dismisses the item dialog, so the wrapped action runs
 * before the dialog is dismissed. A null listener only dismisses.
 */
@NBSInstrumented
public class RecorderDismissWrapperListener implements View.OnClickListener {
    private final GarvoTorActivity activity;
    private final View.OnClickListener listener;

    public RecorderDismissWrapperListener(GarvoTorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onClick(v);
        }
        if (GarvoTorActivity.getItemDialog(activity) != null) {
            GarvoTorActivity.getItemDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
