/*
 * Passes the groups chosen in a group selector to the create-notice activity. The list is stored
 * first, then displayed, then the send state is recomputed, so both later steps see the new
 * selection.
 */
package app.notice.ui;

import app.group.listeners.GroupSelector;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.List;

public class GroupSelectCallback2 implements GroupSelector.GroupListCallback{
    public final CreateNoticeActivity2 activity;

    public GroupSelectCallback2(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsSelected(List<Group> groupList) {
        CreateNoticeActivity2.setGroupList(activity, groupList);
        CreateNoticeActivity2.showSelectedGroups(activity);
        CreateNoticeActivity2.updateSendState(activity);
    }
}
