/*
 * Requests the next page of daily details when the list asks for more, after switching the footer
 * to its loading state.
 */
package app.attendance.statistics.ui;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LoadMoreListener2 implements SwipeRecyclerView.LoadMoreListener {
    public final DailyStatisticsFragment controller;

    public LoadMoreListener2(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadMore() {
        DailyStatisticsFragment.getLoadMoreFooter(controller).onLoading();
        // The page number must advance before the load so that DailyDetailsObserver2 appends to
        // the list instead of clearing it.
        DailyStatisticsFragment.nextPageNumber(controller);
        DailyStatisticsFragment.loadDailyDetails(controller);
    }
}
