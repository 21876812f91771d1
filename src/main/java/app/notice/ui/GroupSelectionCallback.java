/*
 * Adapter callback that answers the group list's questions from the fragment's state: choice mode
 * from its single-choice flag, preset and selected state by matching group ids against the
 * fragment's preset and selected lists, and check changes forwarded to toggleGroup. No group is
 * disabled and item clicks do nothing.
 */
package app.notice.ui;

import android.text.TextUtils;

import com.elnoren.mobile.group.Group;

public class GroupSelectionCallback implements GroupSelectAdapter.ItemCallback {

    public final GroupNoticeFragment fragment;

    public GroupSelectionCallback(GroupNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getChoiceMode() {
        return GroupNoticeFragment.isSingleChoice(fragment) ? 0 : 1;
    }

    @Override
    public boolean isDisabled(Group group) {
        return false;
    }

    @Override
    public boolean isPreset(Group group) {
        // A null preset list means nothing is preset; ids are compared with TextUtils.equals, so
        // two null ids also count as a match.
        if (GroupNoticeFragment.presetGroupsOf(fragment) == null) return false;
        for (int i = 0; i < GroupNoticeFragment.presetGroupsOf(fragment).size(); i++) {
            if (TextUtils.equals(GroupNoticeFragment.presetGroupsOf(fragment).get(i).getId(), group.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSelected(Group group) {
        if (GroupNoticeFragment.selectedGroupsOf(fragment) == null) return false;
        for (int i = 0; i < GroupNoticeFragment.selectedGroupsOf(fragment).size(); i++) {
            if (TextUtils.equals(GroupNoticeFragment.selectedGroupsOf(fragment).get(i).getId(), group.getId())) {
                return true;
            }
        }
        return GroupNoticeFragment.selectedGroupsOf(fragment).contains(group);
    }

    @Override
    public void onCheckedChanged(Group group, boolean isChecked) {
        fragment.toggleGroup(group);
    }

    @Override
    public void onItemClick(Group group) {

    }
}
