/*
 * Swipe-to-refresh handler that resets the detail screen's paging and record list, then reloads.
 */
package app.attendance.statistics.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;

public class IndividualRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndividualDetailActivity activity;

    public IndividualRefreshListener(IndividualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Restart from the first page with an empty list.
        IndividualDetailActivity.getRefreshLayout(activity).setRefreshing(true);
        // Page and list must be reset before loadData, so the request asks for page 1 and its
        // records are not appended after stale rows; notifying the adapter first clears the
        // visible rows while loading.
        IndividualDetailActivity.setPage(activity, 1);
        IndividualDetailActivity.getRecordList(activity).clear();
        IndividualDetailActivity.getAdapter(activity).notifyDataSetChanged();
        IndividualDetailActivity.loadData(activity);
    }
}
