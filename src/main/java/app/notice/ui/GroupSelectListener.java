/*
 * Forwards a group picked through GroupCallback to its GroupNoticeFragment, which handles the
 * selection in selectGroup.
 */
package app.notice.ui;

import app.group.GroupCallback;

import com.elnoren.mobile.group.Group;

public class GroupSelectListener extends GroupCallback {

    public final GroupNoticeFragment groupFragment;

    public GroupSelectListener(GroupNoticeFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onGroupSelected(Group group) {
        GroupNoticeFragment.selectGroup(groupFragment, group);
    }
}
