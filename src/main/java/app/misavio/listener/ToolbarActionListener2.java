/*
 * Routes CToolbar action clicks in ClassTaskActivity: the left action triggers back and the right
 * action goes to handleRightAction. Targets are matched by identity against the activity's current
 * toolbar actions, so a click on any other view does nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {

    public final ClassTaskActivity activity;

    public ToolbarActionListener2(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar bar, View target) {
        if (target == ClassTaskActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (target == ClassTaskActivity.getToolbar(activity).getRightAction()) {
            ClassTaskActivity.handleRightAction(activity);
        }
    }
}
