/*
 * Toolbar action handler for SpecificDailyStatisticsActivity.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {

    public final SpecificDailyStatisticsActivity activity;

    public ToolbarActionListener(SpecificDailyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Only the left action is recognized, and it finishes the activity; clicks on any other
        // action view are ignored.
        if (v == SpecificDailyStatisticsActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
