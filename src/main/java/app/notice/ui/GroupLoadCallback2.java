package app.notice.ui;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

/**
 * Hands the loaded groups to the fragment; a failed load leaves the groups as they were and
 * ignores the message.
 */
public class GroupLoadCallback2 implements GroupManager.OnLoadListener {
    public final GroupNoticeFragment owner;

    public GroupLoadCallback2(GroupNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // NA
    }

    @Override
    public void onComplete(boolean flag, String msg) {
        if (flag) {
            List<Group> list = GroupManager.getInstance(owner.getActivity()).getGroups();
            GroupNoticeFragment.setGroups(owner, list);
        }
    }
}
