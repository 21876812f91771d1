/*
 * Handles the leave type list for the specific daily statistics activity and, when types exist,
 * starts a record request. A null result or an empty list hides the loading view, stops refreshing
 * and shows the matching error or empty state. Otherwise colors are assigned and the activity's
 * leave type items are replaced. The presenter then loads a page of 20 for the current page number
 * and query date, and the loading view stays shown.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

public class LeaveTypeObserver implements Observer<LeaveTypeParams> {
    public final SpecificDailyStatisticsActivity activity;

    public LeaveTypeObserver(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LeaveTypeParams params) {
        if (params == null) {
            SpecificDailyStatisticsActivity.getLoadingView(activity).setVisibility(View.GONE);
            SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(false);
            SpecificDailyStatisticsActivity.showLeaveTypesError(activity);
        } else if (params.getLeaveTypeList() == null || params.getLeaveTypeList().size() == 0) {
            SpecificDailyStatisticsActivity.getLoadingView(activity).setVisibility(View.GONE);
            SpecificDailyStatisticsActivity.getRefreshLayout(activity).setRefreshing(false);
            SpecificDailyStatisticsActivity.showEmptyLeaveTypes(activity);
        } else {
            // Colors are assigned before any records load, and RecordAdapter later reads them back
            // through ColorPalette.getColor by leave type.
            ColorPalette.assignColors(params.getLeaveTypes());
            SpecificDailyStatisticsActivity.getLeaveTypeItems(activity).clear();
            SpecificDailyStatisticsActivity.getLeaveTypeItems(activity).addAll(params.getLeaveTypeList());
            SpecificDailyStatisticsActivity.getLeaveTypePresenter(activity).load(
                    SpecificDailyStatisticsActivity.getPageNumber(activity),
                    20,
                    SpecificDailyStatisticsActivity.getQueryDate(activity));
        }
    }
}
