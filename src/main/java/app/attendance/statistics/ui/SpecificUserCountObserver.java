/*
 * Applies one page of monthly user-count results to the list screen. Each result first stops the
 * loading and refresh indicators and shows the list, then ends early on a null result (failure) or
 * an empty user list. Otherwise it fills the header according to the request type and sets the
 * load-more state from the page size. It then appends the users to the activity's list, refreshes
 * the adapter, and finally fixes the header's layout and updates the scroll state.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;
import com.elnoren.mobile.wifi.bean.UserCountBean;
import com.elnoren.mobile.wifi.bean.UserCountParams;

import java.util.List;

public class SpecificUserCountObserver implements Observer<UserCountParams> {
    public final SpecificMonthlyUserCountActivity activity;

    public SpecificUserCountObserver(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable UserCountParams params) {
        SpecificMonthlyUserCountActivity.getLoadingView(activity).setVisibility(View.GONE);
        SpecificMonthlyUserCountActivity.getRefreshLayout(activity).setRefreshing(false);
        SpecificMonthlyUserCountActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);

        if (params == null) {
            SpecificMonthlyUserCountActivity.onLoadFailed(activity);
            return;
        }

        if (params.getUserList() == null || params.getUserList().size() == 0) {
            SpecificMonthlyUserCountActivity.onEmptyResult(activity);
            return;
        }

        // Reached only with at least one user, so any previously shown empty view is hidden.
        SpecificMonthlyUserCountActivity.getEmptyView(activity).setVisibility(View.GONE);

        // Type 4 passes an empty first label with -1 and puts the user count in the second slot;
        // types other than 2, 3 and 4 leave the header untouched.
        if (SpecificMonthlyUserCountActivity.getParams(activity).getType() == 2) {
            SpecificMonthlyUserCountActivity.showCountHeader(activity, "外出人数 ", SpecificMonthlyUserCountActivity.getParams(activity).getUserCount(), "外出次数 ", SpecificMonthlyUserCountActivity.getParams(activity).getNumber());
        } else if (SpecificMonthlyUserCountActivity.getParams(activity).getType() == 3) {
            SpecificMonthlyUserCountActivity.showCountHeader(activity, "加班人数 ", SpecificMonthlyUserCountActivity.getParams(activity).getUserCount(), "加班次数 ", SpecificMonthlyUserCountActivity.getParams(activity).getNumber());
        } else if (SpecificMonthlyUserCountActivity.getParams(activity).getType() == 4) {
            SpecificMonthlyUserCountActivity.showCountHeader(activity, "", -1, "出勤人数 ", SpecificMonthlyUserCountActivity.getParams(activity).getUserCount());
        }


        // A full page of 20 users means more may follow.
        List<UserCountBean> userList = params.getUserList();
        // For example, 20 users pass true as the second argument to both calls, keeping load-more
        // enabled; 13 users pass false, signalling no further page.
        if (userList != null && userList.size() == 20) {
            SpecificMonthlyUserCountActivity.getRecyclerView(activity).loadMoreFinish(false, true);
            SpecificMonthlyUserCountActivity.getLoadMoreView(activity).onLoadFinish(false, true);
        } else {
            SpecificMonthlyUserCountActivity.getRecyclerView(activity).loadMoreFinish(false, false);
            SpecificMonthlyUserCountActivity.getLoadMoreView(activity).onLoadFinish(false, false);
        }

        if (userList != null && userList.size() > 0) {
            // Users are appended, not replaced, so pages accumulate in the activity's list across
            // load-more calls.
            SpecificMonthlyUserCountActivity.getUserList(activity).addAll(userList);
            SpecificMonthlyUserCountActivity.getAdapter(activity).notifyDataSetChanged();
        }


        // The cast requires the header's layout params to be RecyclerView.LayoutParams; width and
        // height are forced to match the parent and wrap the content.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) SpecificMonthlyUserCountActivity.getHeaderView(activity).getLayoutParams();
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        SpecificMonthlyUserCountActivity.getHeaderView(activity).setLayoutParams(layoutParams);

        SpecificMonthlyUserCountActivity.updateScrollState(activity);
    }
}
