/*
 * Renders one page of leave records into the specific daily statistics activity. Every call first
 * hides the loading view, stops the refresh spinner and shows the list. Then a null result shows
 * the error state, and a total of zero or less shows the empty state. Otherwise the code shows the
 * summary, sets the load-more state and appends the records. Unlike the out and overtime
 * observers, it also notifies the header adapter.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.elnoren.mobile.wifi.bean.LeaveParams;
import com.elnoren.mobile.wifi.bean.LeaveSsBean;

import java.util.List;

public class LeaveRecordObserver implements Observer<LeaveParams> {
    public final SpecificDailyStatisticsActivity activity;

    public LeaveRecordObserver(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LeaveParams params) {
        SpecificDailyStatisticsActivity.getLoadingView(activity).setVisibility(View.GONE);
        SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(false);
        SpecificDailyStatisticsActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
        if (params == null) {
            SpecificDailyStatisticsActivity.showError(activity);
        } else if (params.getTotal() <= 0) {
            SpecificDailyStatisticsActivity.showEmpty(activity);
        } else {
            // The summary gets the leave record label, the total with its record suffix, and the
            // user count with its person suffix.
            SpecificDailyStatisticsActivity.showSummary(
                    activity,
                    true,
                    R.string.wf_leave_record,
                    params.getTotal(),
                    " 条请假记录",
                    params.getUserCount(),
                    " 人请假");
            SpecificDailyStatisticsActivity.getHeaderAdapter(activity).notifyDataSetChanged();
            List<LeaveSsBean> leaveList = params.getLeaveList();
            // 20 is the page size that LeaveTypeObserver requests, so a full page means another
            // may follow. Example: a total of 45 arrives as pages of 20, 20 and 5, and only the
            // 5-record page ends loading.
            if (leaveList != null && leaveList.size() == 20) {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, true);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, true);
            } else {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, false);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, false);
            }
            if (leaveList != null && leaveList.size() > 0) {
                SpecificDailyStatisticsActivity.getRecordList(activity).addAll(leaveList);
                SpecificDailyStatisticsActivity.getRecordAdapter(activity).notifyDataSetChanged();
            }
            // finishLoading runs only in this branch, not for the error or empty states.
            SpecificDailyStatisticsActivity.finishLoading(activity);
        }
    }
}
