/*
 * Forwards a click to onItemClick of the adapter's item listener with the row's captured
 * NotifyHistory. It shares that listener with the action-click listener and differs only in the
 * callback it invokes.
 */
package app.notice.select;

import android.view.View;

import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotifyHistoryItemClickListener implements View.OnClickListener {
    public final NotifyHistoryAdapter adapter;
    public final NotifyHistory history;

    public NotifyHistoryItemClickListener(NotifyHistoryAdapter adapter, NotifyHistory history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched twice, so the check holds only if both lookups return the same
        // object.
        if (NotifyHistoryAdapter.getItemListener(adapter) != null) {
            NotifyHistoryAdapter.getItemListener(adapter).onItemClick(history);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
