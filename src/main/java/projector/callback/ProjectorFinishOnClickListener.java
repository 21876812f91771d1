/*
 * Dialog button listener that sets result code 100 on the file-projection activity held by its
 * ExitHandler owner, then finishes it.
 */
package projector.callback;

import android.content.DialogInterface;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ProjectorFinishOnClickListener implements DialogInterface.OnClickListener {

    public final ProjectorConnectionForFileActivity.ExitHandler owner;

    public ProjectorFinishOnClickListener(ProjectorConnectionForFileActivity.ExitHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result must be set before finish() so that the caller receives it.
        owner.activity.setResult(100);
        owner.activity.finish();
    }
}
