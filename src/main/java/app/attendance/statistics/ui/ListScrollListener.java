/*
 * Forwards every scroll of the fragment's list to updateLoadMoreState after the base handler runs,
 * so the load-more state is checked again as the user scrolls.
 */
package app.attendance.statistics.ui;

import android.support.v7.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final DailyStatisticsFragment controller;

    public ListScrollListener(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        DailyStatisticsFragment.updateLoadMoreState(controller);
    }
}
