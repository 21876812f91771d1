/*
 * Turns on the ranking screen's refresh indicator and then calls loadData, so the indicator is
 * already showing when the load begins.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;

public class RefreshRankingRunnable implements Runnable {

    public final LeaveTypeRankingActivity activity;

    public RefreshRankingRunnable(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LeaveTypeRankingActivity.getRefreshLayout(activity).setRefreshing(true);
        activity.loadData();
    }
}
