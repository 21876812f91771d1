/*
 * Click handler that closes the history screen's delete dialog if one exists, and changes nothing
 * else.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HistoryDismissClickListener implements View.OnClickListener {

    public final HistoryManagementActivity activity;

    public HistoryDismissClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check makes the click a no-op when no delete dialog has been created, so
        // pressing it before the dialog exists does not throw.
        if(HistoryManagementActivity.getDeleteDialog(activity) != null) {
            HistoryManagementActivity.getDeleteDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
