/*
 * Renders one page of overtime records into the specific daily statistics activity, in the same
 * steps as OutRecordObserver. Each call hides the loading view, stops refreshing and makes the
 * list visible. A null result shows the error state, and a total of zero or less shows the empty
 * state. Otherwise the code shows the summary, sets the load-more state from the page size and
 * appends the records.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.elnoren.mobile.wifi.bean.OvertimeParams;
import com.elnoren.mobile.wifi.bean.OvertimeSsBean;

import java.util.List;

public class OvertimeRecordObserver implements Observer<OvertimeParams> {
    public final SpecificDailyStatisticsActivity activity;

    public OvertimeRecordObserver(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable OvertimeParams params) {
        SpecificDailyStatisticsActivity.getLoadingView(activity).setVisibility(View.GONE);
        SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(false);
        SpecificDailyStatisticsActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
        if (params == null) {
            SpecificDailyStatisticsActivity.showError(activity);
        } else if (params.getTotal() <= 0) {
            SpecificDailyStatisticsActivity.showEmpty(activity);
        } else {
            // The summary carries the overtime record label, the total with its record suffix, and
            // the count of people who worked overtime with its person suffix.
            SpecificDailyStatisticsActivity.showSummary(
                    activity,
                    false,
                    R.string.wf_over_time_record,
                    params.getTotal(),
                    " 条加班记录",
                    params.getUserCount(),
                    " 人加班");
            List<OvertimeSsBean> overtimeList = params.getOvertimeList();
            // Exactly 20 records is a full page, so more may follow. Example: 20 keeps load-more
            // on, and 3 ends it.
            if (overtimeList != null && overtimeList.size() == 20) {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, true);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, true);
            } else {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, false);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, false);
            }
            // The page is appended and the adapter is told to redraw; an empty or null list leaves
            // the rows as they were.
            if (overtimeList != null && overtimeList.size() > 0) {
                SpecificDailyStatisticsActivity.getRecordList(activity).addAll(overtimeList);
                SpecificDailyStatisticsActivity.getRecordAdapter(activity).notifyDataSetChanged();
            }
            // finishLoading is skipped for the error and empty states.
            SpecificDailyStatisticsActivity.finishLoading(activity);
        }
    }
}
