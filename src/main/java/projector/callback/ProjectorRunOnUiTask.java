package projector.callback;

import projector.callback.model.ProjectorCmdCodes;

/**
 * The projector went away: swipes no longer turn its pages.
 */
public class ProjectorRunOnUiTask implements Runnable {

    public final ProjectorFileConnectionListener owner;

    public ProjectorRunOnUiTask(ProjectorFileConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateMode(ProjectorCmdCodes.MODE_PAGE);
    }
}
