/*
 * Renders the result of a per-user statistics request on the individual detail screen. Every call
 * first ends the loading spinner and pull-to-refresh, then picks one outcome: failure text when
 * the result is null, an empty state when its record list is null or empty, or the records with a
 * count and duration header. The concrete result subclass selects which list is read and which
 * label strings are used. The header numbers come from the activity's request parameters rather
 * than from the result.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;
import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;
import com.elnoren.mobile.wifi.bean.LeaveParams;
import com.elnoren.mobile.wifi.bean.LeaveSsBean;
import com.elnoren.mobile.wifi.bean.OutParams;
import com.elnoren.mobile.wifi.bean.OutSsBean;
import com.elnoren.mobile.wifi.bean.OvertimeParams;
import com.elnoren.mobile.wifi.bean.OvertimeSsBean;

import java.util.List;

public
class IndividualDataObserver implements Observer<BaseStatisticsDataParams> {

    public final IndividualDetailActivity activity;

    public IndividualDataObserver(IndividualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable BaseStatisticsDataParams params) {
        // Done before any branch so the spinner and refresh indicator stop on failure and empty
        // results too.
        IndividualDetailActivity.getLoadingView(activity).setVisibility(View.GONE);
        IndividualDetailActivity.getRefreshLayout(activity).setRefreshing(false);

        if (params == null) {

            // For a failed load the label set is chosen from the request type, not the result:
            // type 2 uses the same labels as the OutParams branch, 3 as OvertimeParams and 1 as
            // LeaveParams, and any other type shows nothing more.
            if (IndividualDetailActivity.getParams(activity).getType() == 2) {
                IndividualDetailActivity.onLoadFailed(activity, "外出次数 ", " 次", "外出时长 ", " 小时");
            } else if (IndividualDetailActivity.getParams(activity).getType() == 3) {
                IndividualDetailActivity.onLoadFailed(activity, "加班次数 ", " 次", "加班时长 ", " 小时");
            } else if (IndividualDetailActivity.getParams(activity).getType() == 1) {
                IndividualDetailActivity.onLoadFailed(activity, "请假次数 ", " 次", "请假时长 ", " 小时");
            }

            return;
        }

        if (params instanceof OutParams) {
            List<OutSsBean> goOutList = ((OutParams) params).getGoOutList();
            // A null list counts as empty, so showRecords is only ever called with at least one
            // record.
            if (goOutList == null || goOutList.size() == 0) {
                IndividualDetailActivity.onEmptyList(activity, "外出次数 ", " 次", "外出时长 ", " 小时");
                return;
            }

            IndividualDetailActivity.showRecords(activity, goOutList, "外出次数 ", IndividualDetailActivity.getParams(activity).getNumber(), " 次", "外出时长 ", IndividualDetailActivity.getParams(activity).getDuration(), " 小时");
        } else if (params instanceof OvertimeParams) {
            List<OvertimeSsBean> overtimeList = ((OvertimeParams) params).getOvertimeList();
            if (overtimeList == null || overtimeList.size() == 0) {
                IndividualDetailActivity.onEmptyList(activity, "加班次数 ", " 次", "加班时长 ", " 小时");
                return;
            }

            IndividualDetailActivity.showRecords(activity, overtimeList, "加班次数 ", IndividualDetailActivity.getParams(activity).getNumber(), " 次", "加班时长 ", IndividualDetailActivity.getParams(activity).getDuration(), " 小时");

        } else if (params instanceof LeaveParams) {

            List<LeaveSsBean> leaveList = ((LeaveParams) params).getLeaveList();
            if (leaveList==null||leaveList.size()==0){
                IndividualDetailActivity.onEmptyList(activity, "请假次数 ", " 次", "请假时长 ", " 小时");
                return;
            }
            IndividualDetailActivity.showRecords(activity, leaveList, "请假次数 ", IndividualDetailActivity.getParams(activity).getNumber(), " 次", "请假时长 ", IndividualDetailActivity.getParams(activity).getDuration(), " 小时");
        }
    }
}
