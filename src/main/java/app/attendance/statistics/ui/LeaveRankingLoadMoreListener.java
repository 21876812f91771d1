/*
 * When the list reaches its end, shows the footer's loading state and asks the activity for more
 * rows of the current list type.
 */
package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LeaveRankingLoadMoreListener implements SwipeRecyclerView.LoadMoreListener {

    public final LeaveTypeRankingActivity activity;

    public LeaveRankingLoadMoreListener(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.getLoadMoreView().onLoading();
        // true marks this as a load-more request, unlike the false used when the header's list
        // type changes.
        activity.requestLeaves(activity.getHeaderView().getLeaveListType(), true);
    }
}
