/*
 * Click handler that dismisses the activity's popup dialog if one exists. The work sits between
 * the instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹窗监听
 */
@NBSInstrumented
public class DialogDismissListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public DialogDismissListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because of the null check, a click when no popup was created does nothing instead of
        // throwing.
        if (GarvoTorActivity.getPopupDialog(activity) != null) {
            GarvoTorActivity.getPopupDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
