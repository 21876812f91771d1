/*
 * Forwards every RecyclerView scroll event to the monthly user-count activity so it can recompute
 * its scroll-dependent state.
 */
package app.attendance.statistics.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;

public
class SpecificCountScrollListener extends RecyclerView.OnScrollListener {

    public final SpecificMonthlyUserCountActivity activity;

    public SpecificCountScrollListener(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs after the base handler, once per scroll callback, whatever the direction of dx or
        // dy.
        SpecificMonthlyUserCountActivity.updateScrollState(activity);
    }

}
