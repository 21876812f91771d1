/*
 * Handles the course management toolbar, where only the left action does anything: it behaves like
 * the back key.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class CourseMangeToolbarListener implements CToolbar.OnActionClickListener {
    public final TeacherCourseMangeActivity activity;

    public CourseMangeToolbarListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Views are compared by reference to the toolbar's left action; clicks on any other action
        // fall through and are ignored.
        if (v == TeacherCourseMangeActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
