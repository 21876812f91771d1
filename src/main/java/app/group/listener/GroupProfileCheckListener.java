/*
 * Re-evaluates GroupProfileEditorActivity's visibility state whenever a compound button changes.
 * The new checked value is not read, so checking and unchecking take the same path.
 */
package app.group.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

public class GroupProfileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileCheckListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GroupProfileEditorActivity.updateVisibility(this.activity);
    }
}
