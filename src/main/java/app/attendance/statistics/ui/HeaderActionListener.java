/*
 * Relays header changes on the leave ranking screen to the activity. A new list type restarts the
 * ranking request, and a new leave type shows loading and reloads data for that type.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.elnoren.mobile.wifi.widget.LeaveTypeRankingHeaderView;

public class HeaderActionListener implements LeaveTypeRankingHeaderView.OnHeaderActionListener {

    public final LeaveTypeRankingActivity activity;

    public HeaderActionListener(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeaveListTypeChanged(boolean self) {
        // The self flag is not used; false here contrasts with the true that the load-more
        // listener passes.
        activity.requestLeaves(activity.getHeaderView().getLeaveListType(), false);
    }

    @Override
    public void onLeaveTypeChanged(boolean self) {
        // 切换差假类别
        activity.setLoading(true);
        activity.getRefreshLayout().setRefreshing(true);
        activity.loadLeavesOfType(activity.getHeaderView().getLeaveType());
    }
}
