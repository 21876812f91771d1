/*
 * Dialog button listener that finishes the file-projection activity held by its ExitHandler owner,
 * without setting a result code.
 */
package projector.callback;

import android.content.DialogInterface;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ProjectorCancelExitListener implements DialogInterface.OnClickListener {

    public final ProjectorConnectionForFileActivity.ExitHandler owner;

    public ProjectorCancelExitListener(ProjectorConnectionForFileActivity.ExitHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
