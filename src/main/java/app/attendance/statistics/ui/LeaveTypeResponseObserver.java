/*
 * Merges one page of leave ranking users into the activity's list. Page 1 first clears the
 * existing rows. A successful response appends its users and sets whether more pages may follow.
 * The activity is then told that loading finished.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.LeaveTypeResponse;
import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.elnoren.mobile.wifi.bean.LeaveBean;

import java.util.List;

public class LeaveTypeResponseObserver implements Observer<LeaveTypeResponse> {

    public final LeaveTypeRankingActivity activity;

    public LeaveTypeResponseObserver(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LeaveTypeResponse response) {
        // Clearing comes before the success check, so a failed first-page load leaves the list
        // empty.
        if (activity.getPage() == 1) {
            activity.getRankingData().clear();
        }
        if (response != null && response.isSuccess()) {
            List<LeaveBean> users = response.getData().getUserList();
            // a full page means more data may follow
            if (!CollectionUtils.isEmpty(users) && users.size() == 20) {
                // The list and its footer view are given the same pair of flags, so they stay in
                // step.
                activity.getRecyclerView().loadMoreFinish(false, true);
                activity.getLoadMoreView().onLoadFinish(false, true);
            } else {
                activity.getRecyclerView().loadMoreFinish(false, false);
                activity.getLoadMoreView().onLoadFinish(false, false);
            }
            if (!CollectionUtils.isEmpty(users)) {
                activity.getRankingData().addAll(users);
            }
        }
        // Called on failure too; in that case the paging flags are left as they were.
        activity.onLoadFinished();
    }
}
