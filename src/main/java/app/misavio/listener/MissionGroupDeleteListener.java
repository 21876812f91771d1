/*
 * Dialog button handler that deletes a MissionGroup through MissonGroupActivity.deleteGroup,
 * passing the group and the list position captured when the dialog was built, and then dismisses
 * the dialog.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupDeleteListener implements DialogInterface.OnClickListener {

    public final MissonGroupActivity activity;
    public final MissionGroup group;
    public final int position;

    public MissionGroupDeleteListener(MissonGroupActivity activity, MissionGroup group, int position) {
        this.activity = activity;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete runs before the dismiss; the position is the one captured at dialog time, not
        // one looked up again.
        MissonGroupActivity.deleteGroup(activity, group, position);
        dialog.dismiss();
    }

}
