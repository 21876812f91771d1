package app.misavio.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elnoren.misavio.common.model.MissionGroup;

public class MissionGroupClickListener implements DialogInterface.OnClickListener {
    public final MissionGroupFragment owner;
    public final EditText input;
    public final MissionGroup group;
    public final int index;

    public MissionGroupClickListener(MissionGroupFragment owner, EditText input, MissionGroup group, int index) {
        this.owner = owner;
        this.input = input;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed name is stored on the fragment first, and the update reads it back from there,
        // so both agree.
        MissionGroupFragment.setGroupName(owner, input.getText().toString());
        MissionGroupFragment.updateMissionGroup(owner, group, MissionGroupFragment.getGroupName(owner), index);
        // The dialog is closed explicitly after the update is issued.
        dialog.dismiss();
    }
}
