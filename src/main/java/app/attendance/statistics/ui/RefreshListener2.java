/*
 * Pull-to-refresh handler for SpecificDailyStatisticsActivity. It shows the spinner, resets paging
 * to page 1, and empties the records while telling the adapter, then reloads. Emptying and
 * notifying before the load keeps old pages off screen while page 1 loads.
 */
package app.attendance.statistics.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;

public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final SpecificDailyStatisticsActivity activity;

    public RefreshListener2(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(true);
        SpecificDailyStatisticsActivity.setPageNumber(activity, 1);
        SpecificDailyStatisticsActivity.getPunchRecords(activity).clear();
        SpecificDailyStatisticsActivity.getAdapter(activity).notifyDataSetChanged();
        SpecificDailyStatisticsActivity.loadPunchRecords(activity);
    }
}
