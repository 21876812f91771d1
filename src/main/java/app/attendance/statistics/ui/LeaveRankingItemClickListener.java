/*
 * Turns a tap on a ranking row into an OnItemClickListener call. The position comes from the row's
 * Integer tag, which is written on each bind, so one instance serves all rows. When the adapter
 * has no item listener, the tap is dropped; NBS enter and exit calls wrap the handling.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LeaveRankingItemClickListener implements View.OnClickListener {

    public final LeaveRankingAdapter adapter;

    public LeaveRankingItemClickListener(LeaveRankingAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = (Integer) v.getTag();
        if (LeaveRankingAdapter.getItemClickListener(adapter) != null) {
            LeaveRankingAdapter.getItemClickListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
