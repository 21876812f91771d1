/*
 * Handles the list's load-more event for SpecificDailyStatisticsActivity. It shows the footer's
 * loading state, increases the page number and then loads punch records. The increase comes first,
 * so the load uses the new page number.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LoadMoreListener implements SwipeRecyclerView.LoadMoreListener {

    public final SpecificDailyStatisticsActivity activity;

    public LoadMoreListener(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoading();
        SpecificDailyStatisticsActivity.increasePageNumber(activity);
        SpecificDailyStatisticsActivity.loadPunchRecords(activity);
    }
}
