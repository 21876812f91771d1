/*
 * Routes clicks on the class home toolbar. The left action goes back through the activity, the
 * right action goes to the fragment's handleRightAction, and any other view is ignored.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassHomeFragment;
import app.misavio.mobile.course.listener.ClassHomeFragment;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class CourseManageToolbarListener implements CToolbar.OnActionClickListener {
    private final ClassHomeFragment host;

    public CourseManageToolbarListener(ClassHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Views are matched against the fragment's own toolbar, not the toolbar argument.
        if (v == ClassHomeFragment.getToolbar(host).getLeftAction()) {
            host.getActivity().onBackPressed();
        } else if (v == ClassHomeFragment.getToolbar(host).getRightAction()) {
            ClassHomeFragment.handleRightAction(host);
        }
    }
}
