/*
 * Closes the monthly user count activity when the toolbar's left action is tapped.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {

    public final SpecificMonthlyUserCountActivity activity;

    public ToolbarBackListener(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar cToolbar, View view) {
        // Compared by identity, so taps on any other toolbar action are ignored.
        if (view == SpecificMonthlyUserCountActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
