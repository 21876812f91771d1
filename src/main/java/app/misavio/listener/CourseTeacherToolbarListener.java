/*
 * Handles the course teacher list toolbar by treating a click on its left action as a back press.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class CourseTeacherToolbarListener implements CToolbar.OnActionClickListener {
    public final CourseTeacherListActivity activity;

    public CourseTeacherToolbarListener(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // The match is by reference to the current toolbar's left action; any other view is
        // ignored.
        if (v == CourseTeacherListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
