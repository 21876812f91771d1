/*
 * Forwards a click on a monthly statistics row to the adapter's item listener, using the position
 * the adapter stored as the row's tag.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AdapterClickListener implements View.OnClickListener {

    public final MonthlyStatisticsAdapter adapter;

    public AdapterClickListener(MonthlyStatisticsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handling and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must be the Integer set in onBindViewHolder; any other tag fails the cast.
        int position = (Integer) v.getTag();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
