/*
 * Handles the browser fragment's toolbar: the left action passes to the host activity's back
 * handling, the right action calls the fragment's onRightAction, and other views are ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener3 implements CToolbar.OnActionClickListener {
    public final ResourceBrowserFragment owner;

    public ToolbarActionListener3(ResourceBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View action) {
        if (action == ResourceBrowserFragment.getToolbar(owner).getLeftAction()) {
            owner.getActivity().onBackPressed();
        } else if (action == ResourceBrowserFragment.getToolbar(owner).getRightAction()) {
            owner.onRightAction();
        }
    }
}
