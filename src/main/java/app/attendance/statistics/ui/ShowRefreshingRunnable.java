/*
 * Shows the fragment's refresh spinner, then requests departments; as a Runnable it can be posted
 * to run later.
 */
package app.attendance.statistics.ui;

public class ShowRefreshingRunnable implements Runnable {

    public final MonthlyStatisticsFragment host;

    public ShowRefreshingRunnable(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.getRefreshLayout().setRefreshing(true);
        host.requestDepartmentsFor();
    }
}
