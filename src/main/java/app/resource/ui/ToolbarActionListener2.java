package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {

    public final SubjectFragment owner;

    public ToolbarActionListener2(SubjectFragment owner) {
        this.owner = owner;
    }

    /**
     * The second right action opens the create menu at top level and shares the folder otherwise.
     * The first right action always opens the create menu, anchored to itself. The left action
     * goes back. Anchors are compared by identity.
     */
    @Override
    public void onActionClick(CToolbar toolbar, View anchor) {
        if (anchor == SubjectFragment.getToolbar(owner).getRightAction2()) {
            if (SubjectFragment.isTopLevel(owner)) {
                SubjectFragment.showCreateMenu(owner, SubjectFragment.getToolbar(owner).getRightAction2());
            } else {
                SubjectFragment.shareFolder(owner);
            }
        } else if (anchor == SubjectFragment.getToolbar(owner).getRightAction()) {
            SubjectFragment.showCreateMenu(owner, SubjectFragment.getToolbar(owner).getRightAction());
        } else if (anchor == SubjectFragment.getToolbar(owner).getLeftAction()) {
            owner.getActivity().onBackPressed();
        }
    }
}
