/*
 * On a pull-to-refresh gesture, keeps the fragment's spinner shown and reloads the monthly
 * statistics through the fragment.
 */
package app.attendance.statistics.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MonthlyStatisticsFragment host;

    public RefreshListener(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.getRefreshLayout().setRefreshing(true);
        host.fetchStatisticsFor();
    }
}
