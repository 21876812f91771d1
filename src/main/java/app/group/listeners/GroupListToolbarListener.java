/*
 * Routes toolbar clicks on the group list by comparing the clicked view with the fragment's title,
 * back, create and more buttons. Back goes to the activity's back handling. Create hands the
 * account check an OperateCallback that carries the clicked view. Views matching none of these are
 * ignored.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.study.account.AccountManager;

public class GroupListToolbarListener implements CToolbar.OnActionClickListener {
    public final GroupListFragment fragment;

    public GroupListToolbarListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == GroupListFragment.getTitleButton(fragment)) {
            GroupListFragment.onTitleButtonClick(fragment);
        } else if (v == GroupListFragment.getBackButton(fragment)) {
            fragment.getActivity().onBackPressed();
        } else if (v == GroupListFragment.getCreateButton(fragment)) {
            // The create action is deferred to the account check, which receives the fragment and
            // a callback that calls onCreateButtonClick with this view when run.
            AccountManager.getInstance().checkAccount(fragment, new OperateCallback(this, v));
        } else if (v == GroupListFragment.getMoreButton(fragment)) {
            GroupListFragment.onMoreButtonClick(fragment);
        }
    }
}
