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

    /** How a group picker's rows are ticked: select mode 1 one group, 0 several. */
    public interface GroupSelectionListener {
        int getSelectMode();

        boolean isDisabled(Group group);

        boolean isPreselected(Group group);

        void onItemClick(Group group);

        boolean isSelected(Group group);

        void onSelect(Group group, boolean select);
    }
}
