/*
 * Renders one page of go-out records into the specific daily statistics activity, in the same
 * steps as LeaveRecordObserver but without notifying the header adapter. Each call hides the
 * loading view, stops refreshing and shows the list. A null result shows the error state, and a
 * total of zero or less shows the empty state. Otherwise the code shows the summary, sets the
 * load-more state and appends the records.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.elnoren.mobile.wifi.bean.OutParams;
import com.elnoren.mobile.wifi.bean.OutSsBean;

import java.util.List;

public class OutRecordObserver implements Observer<OutParams> {
    public final SpecificDailyStatisticsActivity activity;

    public OutRecordObserver(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable OutParams params) {
        SpecificDailyStatisticsActivity.getLoadingView(activity).setVisibility(View.GONE);
        SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(false);
        SpecificDailyStatisticsActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
        if (params == null) {
            SpecificDailyStatisticsActivity.showError(activity);
        } else if (params.getTotal() <= 0) {
            SpecificDailyStatisticsActivity.showEmpty(activity);
        } else {
            // The summary carries the out record label, the total with its record suffix, and the
            // number of people who went out with its person suffix.
            SpecificDailyStatisticsActivity.showSummary(
                    activity,
                    false,
                    R.string.wf_out_record,
                    params.getTotal(),
                    " 条外出记录",
                    params.getUserCount(),
                    " 人外出");
            List<OutSsBean> goOutList = params.getGoOutList();
            // A page of exactly 20 keeps load-more enabled. Example: 20 records allow another
            // request, while 12 records end the list.
            if (goOutList != null && goOutList.size() == 20) {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, true);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, true);
            } else {
                SpecificDailyStatisticsActivity.getRecyclerView(activity).loadMoreFinish(false, false);
                SpecificDailyStatisticsActivity.getLoadMoreFooter(activity).onLoadFinish(false, false);
            }
            // Records are appended to the activity's record list, so pages build up across
            // requests.
            if (goOutList != null && goOutList.size() > 0) {
                SpecificDailyStatisticsActivity.getRecordList(activity).addAll(goOutList);
                SpecificDailyStatisticsActivity.getRecordAdapter(activity).notifyDataSetChanged();
            }
            // finishLoading is reached only when the total is positive.
            SpecificDailyStatisticsActivity.finishLoading(activity);
        }
    }
}
