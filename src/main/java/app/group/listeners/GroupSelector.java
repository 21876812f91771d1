package app.group.listeners;

import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * How a group picker hands on the groups picked.
 */
public class GroupSelector {

    public interface GroupListCallback {
        void onGroupsSelected(List<Group> groupList);
    }
}
