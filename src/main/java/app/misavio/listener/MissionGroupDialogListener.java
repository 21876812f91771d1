/*
 * Applies the text typed into a dialog's EditText to a mission group. It stores the text as the
 * MissonGroupActivity's group name, passes it to updateGroup with the group and list position
 * captured at construction, then closes the dialog.
 */
package app.misavio.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupDialogListener implements DialogInterface.OnClickListener {

    public final MissonGroupActivity activity;
    public final MissionGroup group;
    public final EditText text;
    public final int position;

    public MissionGroupDialogListener(MissonGroupActivity activity, EditText text, MissionGroup group, int position) {
        this.activity = activity;
        this.text = text;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is stored first and read back through getGroupName, so updateGroup gets the
        // same string the activity now holds; empty text is passed on as is.
        MissonGroupActivity.setGroupName(activity, text.getText().toString());
        MissonGroupActivity.updateGroup(activity, group, MissonGroupActivity.getGroupName(activity), position);
        // The which argument is ignored, so any button wired to this listener updates the group
        // before the dialog closes.
        dialog.dismiss();
    }
}
