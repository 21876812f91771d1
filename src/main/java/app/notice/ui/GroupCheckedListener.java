/*
 * Check-change handler for one group in GroupSettingsFragment. Every toggle is passed straight to
 * the fragment's group manager through setGroupChecked, so the manager, not this listener, holds
 * which groups are selected.
 */
package app.notice.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;

public class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupSettingsFragment fragment;
    public final Group group;

    public GroupCheckedListener(GroupSettingsFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GroupSettingsFragment.getGroupManager(fragment).setGroupChecked(group, isChecked);
    }
}
