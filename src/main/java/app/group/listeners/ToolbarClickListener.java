/*
 * Routes toolbar clicks on the notice list by comparing the clicked view with the fragment's back,
 * right and second-right buttons. Back goes to the activity's back handling, and any other view is
 * ignored.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarClickListener implements CToolbar.OnActionClickListener {
    public final NoticeListFragment owner;

    public ToolbarClickListener(NoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == NoticeListFragment.getBackButton(owner)) {
            owner.getActivity().onBackPressed();
        } else if (v == NoticeListFragment.getRightButton(owner)) {
            NoticeListFragment.onRightButtonClick(owner);
        } else if (v == NoticeListFragment.getSecondRightButton(owner)) {
            NoticeListFragment.onSecondRightButtonClick(owner);
        }
    }
}
