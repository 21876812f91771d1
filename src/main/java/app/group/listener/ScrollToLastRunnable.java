/*
 * Smoothly scrolls the report screen's list toward its end through its layout manager, aiming at
 * the adapter's item count.
 */
package app.group.listener;

import android.support.v7.widget.LinearLayoutManager;

import com.elnoren.mobile.group.ui.GroupReportActivity;

public class ScrollToLastRunnable implements Runnable {
    public final GroupReportActivity activity;

    public ScrollToLastRunnable(GroupReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The layout manager must be a LinearLayoutManager, or the cast throws; the null state
     * argument is passed straight through.
     */
    @Override
    public void run() {
        ((LinearLayoutManager) GroupReportActivity.getRecyclerView(activity).getLayoutManager()).smoothScrollToPosition(
                GroupReportActivity.getRecyclerView(activity), null, GroupReportActivity.getAdapter(activity).getItemCount());
    }
}
