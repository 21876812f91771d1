/*
 * Handles toolbar action clicks on the course authority settings screen.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

public class CourseAuthorityToolbarListener implements CToolbar.OnActionClickListener {
    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityToolbarListener(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        // The clicked view is compared by identity with the toolbar's left action. Only that view
        // triggers back navigation, and clicks on any other action are ignored.
        if (view == CourseAuthoritySettingActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
