/*
 * Deferred create action for the group list toolbar: when run, it calls the fragment's create
 * handler with the toolbar view that was clicked.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupListFragment;

import app.action.core.Operation;

public class OperateCallback implements Operation {
    public final GroupListToolbarListener owner;
    public final View view;

    public OperateCallback(GroupListToolbarListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void operate() {
        GroupListFragment.onCreateButtonClick(owner.fragment, view);
    }

}
