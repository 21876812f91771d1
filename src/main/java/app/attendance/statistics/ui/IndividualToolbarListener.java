/*
 * Closes the individual detail screen when its toolbar's left action is clicked; taps on any other
 * toolbar action are ignored.
 */
package app.attendance.statistics.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailActivity;

public
class IndividualToolbarListener implements CToolbar.OnActionClickListener {
    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Compared by identity against the view the activity's toolbar reports as its left action.
        if (v == IndividualDetailActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }

    public final IndividualDetailActivity activity;

    public IndividualToolbarListener(IndividualDetailActivity activity) {
        this.activity = activity;
    }
}
