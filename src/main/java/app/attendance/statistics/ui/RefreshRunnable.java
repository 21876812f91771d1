/*
 * Turns on the DailyStatisticsFragment's refresh spinner before calling resetAndLoad, so the
 * spinner is already showing while loading starts.
 */
package app.attendance.statistics.ui;

public class RefreshRunnable implements Runnable {

    public final DailyStatisticsFragment fragment;

    public RefreshRunnable(DailyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DailyStatisticsFragment.getRefreshLayout(fragment).setRefreshing(true);
        DailyStatisticsFragment.resetAndLoad(fragment);
    }
}
