/*
 * Switches the leave ranking screen between its empty-state view and its list, driven by a Boolean
 * LiveData.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Boolean.TRUE;

public class EmptyStateObserver implements Observer<Boolean> {

    public final LeaveTypeRankingActivity activity;

    public EmptyStateObserver(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean empty) {
        // This is an identity comparison with Boolean.TRUE, so only that cached instance shows the
        // empty view; null, false or a newly constructed true Boolean take the else branch.
        if (empty == TRUE) {
            // Text and icon are set on each switch to empty, before the view is made visible.
            activity.getEmptyView()
                    .setEmptyText(R.string.wf_no_data)
                    .setEmptyIcon(R.drawable.as_nodata_icon)
                    .setVisibility(VISIBLE);
            activity.getRecyclerView().setVisibility(GONE);
        } else {
            activity.getEmptyView().setVisibility(GONE);
            activity.getRecyclerView().setVisibility(VISIBLE);
        }
    }
}
