/*
 * Sends every scroll of the list to SpecificDailyStatisticsActivity.updateScrollState after the
 * base handling. The dx and dy deltas are not passed on, so updateScrollState gets no movement
 * values from here.
 */
package app.attendance.statistics.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;

public class StatisticsScrollListener extends RecyclerView.OnScrollListener {

    public final SpecificDailyStatisticsActivity activity;

    public StatisticsScrollListener(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        SpecificDailyStatisticsActivity.updateScrollState(activity);
    }
}
