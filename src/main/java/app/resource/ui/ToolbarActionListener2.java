/*
 * Routes toolbar clicks in the resource folder fragment by comparing the clicked view with the
 * toolbar's actions. The second right action opens the create menu at the top level and shares the
 * folder below it. The right action opens the create menu, and the left action goes back.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {

    public final ResourceFolderFragment owner;

    public ToolbarActionListener2(ResourceFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View anchor) {
        if (anchor == ResourceFolderFragment.getToolbar(owner).getRightAction2()) {
            if (ResourceFolderFragment.callIsTopLevel(owner)) {
                // The create menu is anchored to whichever action was tapped.
                ResourceFolderFragment.callShowCreateMenu(owner, ResourceFolderFragment.getToolbar(owner).getRightAction2());
            } else {
                ResourceFolderFragment.callShareFolder(owner);
            }
        } else if (anchor == ResourceFolderFragment.getToolbar(owner).getRightAction()) {
            ResourceFolderFragment.callShowCreateMenu(owner, ResourceFolderFragment.getToolbar(owner).getRightAction());
        } else if (anchor == ResourceFolderFragment.getToolbar(owner).getLeftAction()) {
            owner.getActivity().onBackPressed();
        }
    }
}
