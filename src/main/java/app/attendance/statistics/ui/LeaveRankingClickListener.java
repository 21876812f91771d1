/*
 * Handles taps on a ranking row's avatar, as attached in LeaveRankingAdapter.bindClickListeners.
 * The position saved at bind time indexes the adapter's list, and the LeaveBean there supplies the
 * uid. openLeaveDetail then opens that user unless the account is a guest, with the NBS enter and
 * exit calls around the work.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.mobile.wifi.bean.LeaveBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LeaveRankingClickListener implements View.OnClickListener {

    public final LeaveRankingAdapter adapter;
    public final int position;

    public LeaveRankingClickListener(LeaveRankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LeaveRankingAdapter.openLeaveDetail(adapter, v.getContext(),
                ((LeaveBean) LeaveRankingAdapter.getLeaves(adapter).get(position)).getUid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
