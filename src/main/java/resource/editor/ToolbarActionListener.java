/*
 * Dispatches toolbar clicks by comparing view identity with the toolbar's actions. Left goes back,
 * the second left action calls onSecondaryAction, and the right action depends on the fragment's
 * mode; in any other mode it does nothing.
 */
package resource.editor;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final ResourceMoveFragment fragment;

    public ToolbarActionListener(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == ResourceMoveFragment.getToolbar(fragment).getLeftAction()) {
            ResourceMoveFragment.getHostActivity(fragment).onBackPressed();
        } else if (v == ResourceMoveFragment.getToolbar(fragment).getLeftAction2()) {
            ResourceMoveFragment.onSecondaryAction(fragment);
        } else if (v == ResourceMoveFragment.getToolbar(fragment).getRightAction()) {
            if (ResourceMoveFragment.isSelectMode(fragment)) {
                // In select mode, when everything is already selected the right action clears the
                // selection; otherwise it goes to handleRightAction.
                if (ResourceMoveFragment.isAllSelected(fragment)) {
                    ResourceMoveFragment.unselectAll(fragment);
                } else {
                    ResourceMoveFragment.handleRightAction(fragment);
                }
            } else if (ResourceMoveFragment.isMoveMode(fragment)) {
                // In move mode the right action always goes to handleRightAction.
                ResourceMoveFragment.handleRightAction(fragment);
            }
        }
    }
}
