package projector.callback;

import android.content.DialogInterface;

/**
 * OK on the dialog that the projection cannot go on: the projection screen closes.
 */
public class ProjectorConnectFailedOkListener implements DialogInterface.OnClickListener {

    public final ProjectorFileConnectionListener owner;

    public ProjectorConnectFailedOkListener(ProjectorFileConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
