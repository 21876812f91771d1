/*
 * Applies loaded leave-type parameters to the ranking screen. When the type list is not empty it
 * assigns colors and binds the types to the header. It then starts the first ranking request if
 * the activity is not yet initialized, and clears loading. A null value instead clears loading and
 * shows the error view.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.elnoren.mobile.wifi.bean.LeaveTypeBean;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

import java.util.List;

public class LeaveTypeParamsObserver implements Observer<LeaveTypeParams> {

    public final LeaveTypeRankingActivity activity;

    public LeaveTypeParamsObserver(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable LeaveTypeParams params) {
        if (params != null) {
            List<LeaveTypeBean> typeBeans = params.getLeaveTypeList();
            if (!CollectionUtils.isEmpty(typeBeans)) {
                // Colors are assigned before the bind, so any color lookup made while binding
                // finds them.
                ColorPalette.assignColors(params.getLeaveTypes());
                // Passing the header's current leave type lets a reload keep the existing
                // selection.
                activity.getHeaderView().bindLeaveTypes(typeBeans, activity.getHeaderView().getLeaveType());
            }
            // The ranking request is made here only while the activity reports it is not
            // initialized; later emissions skip it.
            if (!activity.isInitialized()) {
                activity.requestLeaves(activity.getHeaderView().getLeaveListType(), false);
            }
            activity.setLoading(false);
        } else {
            activity.setLoading(false);
            activity.getErrorView().setErrorShown(true);
        }
        // Runs on both paths, so the pull-to-refresh spinner always stops.
        activity.getRefreshLayout().setRefreshing(false);
    }
}
