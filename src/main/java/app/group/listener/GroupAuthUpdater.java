package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * Sets the composer's member option from the group's rights (addMem 1: open).
 */
public class GroupAuthUpdater {

    public void update(CreateTopicActivity activity, Group group) {
        boolean canAdd = group != null && group.getGroupAuth() != null && group.getGroupAuth().getAddMem() == 1;
        CreateTopicActivity.getOptionView(activity).setAddMemberEnabled(canAdd);
    }
}
