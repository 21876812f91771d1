/*
 * A dialog button listener that renames a mission group from the text typed into the dialog's
 * input.
 */
package app.misavio.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupClickListener implements DialogInterface.OnClickListener {
    public final MissonGroupActivity owner;
    public final EditText input;
    public final MissionGroup group;
    public final int index;

    public MissionGroupClickListener(MissonGroupActivity owner, EditText input, MissionGroup group, int index) {
        this.owner = owner;
        this.input = input;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed text is first stored as the activity's group name and then read back for
        // updateGroup. The set has to come before the get, or the update would use the old name.
        MissonGroupActivity.setGroupName(owner, input.getText().toString());
        MissonGroupActivity.updateGroup(owner, group, MissonGroupActivity.getGroupName(owner), index);
        // The dialog is closed only after the update call returns.
        dialog.dismiss();
    }
}
