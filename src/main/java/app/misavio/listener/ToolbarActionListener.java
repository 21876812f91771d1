/*
 * Toolbar click handler that tells the left and right actions apart by comparing the clicked view
 * with the activity's toolbar.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {

    public final CourseClazzListActivity activity;

    public ToolbarActionListener(CourseClazzListActivity courseClazzListActivity) {
        this.activity = courseClazzListActivity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Views are matched by identity, so a click on any other toolbar view is ignored.
        if (v == CourseClazzListActivity.getToolbar(activity).getLeftAction()) {
            // The left action behaves like the system back button.
            activity.onBackPressed();
        } else if (v == CourseClazzListActivity.getToolbar(activity).getRightAction()) {
            CourseClazzListActivity.handleRightAction(activity);
        }
    }
}
