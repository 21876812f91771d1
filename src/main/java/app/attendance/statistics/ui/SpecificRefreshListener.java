/*
 * Load-more handler for the user-count list: it shows the footer's loading state, advances the
 * page, then requests data.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SpecificRefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final SpecificMonthlyUserCountActivity activity;

    public SpecificRefreshListener(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SpecificMonthlyUserCountActivity.getLoadMoreView(activity).onLoading();
        // The page must advance before loadData so the request fetches the next page rather than
        // repeating the current one.
        SpecificMonthlyUserCountActivity.nextPage(activity);
        SpecificMonthlyUserCountActivity.loadData(activity);
    }
}
