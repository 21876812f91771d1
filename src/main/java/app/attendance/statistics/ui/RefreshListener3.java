/*
 * Responds to a pull-to-refresh gesture by keeping the fragment's refresh spinner showing and then
 * asking the fragment to refresh.
 */
package app.attendance.statistics.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
    public final DailyStatisticsFragment controller;

    public RefreshListener3(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        DailyStatisticsFragment.getRefreshLayout(controller).setRefreshing(true);
        DailyStatisticsFragment.refresh(controller);
    }
}
