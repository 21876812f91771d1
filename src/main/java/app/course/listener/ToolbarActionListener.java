/*
 * Toolbar click handler for the screen-cast fragment: the left action goes back through the
 * activity, the right action calls onRightAction, and other views are ignored.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final ScreenCastFragment owner;

    public ToolbarActionListener(ScreenCastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View tab) {
        // Views are compared by identity against the toolbar's current action views.
        if (tab == ScreenCastFragment.getToolbar(owner).getLeftAction()) {
            owner.getActivity().onBackPressed();
        } else if (tab == ScreenCastFragment.getToolbar(owner).getRightAction()) {
            ScreenCastFragment.onRightAction(owner);
        }
    }
}
