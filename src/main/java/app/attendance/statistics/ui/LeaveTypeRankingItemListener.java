/*
 * Opens IndividualDetailActivity for a ranked person. The tapped position indexes the activity's
 * own leaves list, so that list must follow the adapter's row order. Uid, name, count and duration
 * come from that LeaveBean, and date and department come from the activity's ranking params. The
 * StatisticsParams travel as the "params" extra.
 */
package app.attendance.statistics.ui;

import android.content.Intent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;
import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.elnoren.mobile.wifi.bean.LeaveBean;
import com.elnoren.mobile.wifi.bean.StatisticsParams;

public class LeaveTypeRankingItemListener implements LeaveRankingAdapter.OnItemClickListener {

    public final LeaveTypeRankingActivity activity;

    public LeaveTypeRankingItemListener(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        LeaveBean bean = LeaveTypeRankingActivity.getLeaves(activity).get(position);
        Intent intent = new Intent(activity, IndividualDetailActivity.class);
        StatisticsParams params = new StatisticsParams();
        params.setUid(bean.getUid());
        params.setName(bean.getUname());
        params.setTime(LeaveTypeRankingActivity.getRankingParams(activity).getDate());
        params.setTitle(activity.getString(R.string.leave_individual));
        // Type 1 is used here, while MonthlyUserCountAdapter works with types 2, 3 and 4.
        params.setType(1);
        params.setOrgId(LeaveTypeRankingActivity.getRankingParams(activity).getDepartmentID());
        params.setNumber(bean.getNumber());
        params.setDuration(bean.getDuration());
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }
}
