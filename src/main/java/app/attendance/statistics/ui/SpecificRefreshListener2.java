/*
 * Restarts the monthly user count list on pull-to-refresh by going back to page 1, emptying the
 * list and loading again.
 */
package app.attendance.statistics.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;

public class SpecificRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final SpecificMonthlyUserCountActivity activity;

    public SpecificRefreshListener2(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SpecificMonthlyUserCountActivity.getRefreshLayout(activity).setRefreshing(true);
        // The list is cleared and the adapter notified before loading, so old rows are gone before
        // page 1 arrives.
        SpecificMonthlyUserCountActivity.setPage(activity, 1);
        SpecificMonthlyUserCountActivity.getDataList(activity).clear();
        SpecificMonthlyUserCountActivity.getAdapter(activity).notifyDataSetChanged();
        SpecificMonthlyUserCountActivity.loadData(activity);
    }
}
