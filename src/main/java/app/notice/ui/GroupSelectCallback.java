/*
 * Group-picker callback that hands each chosen group to GroupListFragment2.onGroupPicked for its
 * owning fragment.
 */
package app.notice.ui;

import com.elnoren.mobile.group.Group;

import app.group.GroupCallback;

public class GroupSelectCallback extends GroupCallback {

    public final GroupListFragment2 owner;

    public GroupSelectCallback(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupSelected(Group group) {
        GroupListFragment2.onGroupPicked(owner, group);
    }
}
