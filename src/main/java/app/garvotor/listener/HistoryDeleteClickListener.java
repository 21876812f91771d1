/*
 * Click handler that removes the history entries currently selected by handing the work to the
 * activity's deleteSelected, with the instrumentation enter and exit calls around it.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HistoryDeleteClickListener implements View.OnClickListener {

    public final HistoryManagementActivity activity;

    public HistoryDeleteClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener keeps no state of its own; which entries are removed is decided by the
        // activity at click time.
        HistoryManagementActivity.deleteSelected(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

}
