/*
 * Forwards every checked-state change of a toggle, on or off, to
 * GroupProfileEditorActivity.onSettingChanged; the new state is not passed along, only the fact
 * that a setting changed.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupEditorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupProfileEditorActivity activity;

    public GroupEditorCheckListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        GroupProfileEditorActivity.onSettingChanged(this.activity);
    }
}
