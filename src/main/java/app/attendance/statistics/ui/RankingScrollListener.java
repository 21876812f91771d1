/*
 * Notifies the leave ranking activity after every scroll of its list, in any direction and by any
 * distance, once the default handling has run.
 */
package app.attendance.statistics.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;

public class RankingScrollListener extends RecyclerView.OnScrollListener {

    public final LeaveTypeRankingActivity activity;

    public RankingScrollListener(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The scroll deltas are not forwarded to the activity.
        activity.onRecyclerScrolled();
    }
}
