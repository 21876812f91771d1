/*
 * Answers a group selector's questions from the fragment's state. The selection mode comes from
 * the fragment's multi-select flag, preselected and selected checks compare group ids against the
 * fragment's lists, and a selection is forwarded to the fragment.
 */
package app.notice.ui;

import app.common.util.StringUtils;
import app.group.listeners.GroupSelector;

import com.elnoren.mobile.group.Group;

/**
 * 群组选择回调
 */
public class GroupSelectionCallback2 implements GroupSelector.GroupSelectionListener {
    public final GroupListFragment2 fragment;

    public GroupSelectionCallback2(GroupListFragment2 groupListFragment2) {
        fragment = groupListFragment2;
    }

    @Override
    public int getSelectMode() {
        // Returns 1 when the fragment is not in multi-select and 0 when it is.
        return !GroupListFragment2.isMultiSelect(fragment) ? 1 : 0;
    }

    @Override
    public boolean isDisabled(Group group) {
        return false;
    }

    @Override
    public boolean isPreselected(Group group) {
        // A null preselected list means nothing is preselected. Otherwise a group counts as
        // preselected if any entry has an equal id.
        if (GroupListFragment2.getPreselectedGroups(fragment) != null) {
            for (int i = 0; i < GroupListFragment2.getPreselectedGroups(fragment).size(); i++) {
                if (StringUtils.isEqual(GroupListFragment2.getPreselectedGroups(fragment).get(i).getId(), group.getId()))
                    return true;
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void onItemClick(Group group) {
    }

    @Override
    public boolean isSelected(Group group) {
        if (GroupListFragment2.getSelectedGroups(fragment) == null) {
            return false;
        }
        for (int i = 0; i < GroupListFragment2.getSelectedGroups(fragment).size(); i++) {
            if (StringUtils.isEqual(GroupListFragment2.getSelectedGroups(fragment).get(i).getId(), group.getId())) {
                return true;
            }
        }
        // Reached only when no id matched. The last check falls back to the list's own contains,
        // which compares by the Group's equals.
        return GroupListFragment2.getSelectedGroups(fragment).contains(group);
    }

    @Override
    public void onSelect(Group group, boolean select) {
        fragment.selectGroup(group);
    }
}
