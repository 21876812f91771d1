/*
 * Closes the main activity's dialog when the attached view is clicked.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissDialogClickListener2 implements View.OnClickListener {
    private final GarvoTorActivity activity;

    public DismissDialogClickListener2(GarvoTorActivity garvoTorActivity) {
        activity = garvoTorActivity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null check makes the click harmless when no dialog has been created.
        if (GarvoTorActivity.getDialog(activity) != null) {
            GarvoTorActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
