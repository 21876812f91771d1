package app.attendance.statistics.ui;

public class RefreshRunnable implements Runnable {

    public final StatisticsController fragment;

    public RefreshRunnable(StatisticsController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Shows the spinner first, then resets and reloads.
        StatisticsController.getRefreshLayout(fragment).setRefreshing(true);
        StatisticsController.resetAndLoad(fragment);
    }
}
