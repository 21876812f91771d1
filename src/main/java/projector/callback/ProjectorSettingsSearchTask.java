/*
 * Runs a device search for the settings activity. The finally block reports completion whether the
 * search succeeds or throws, and exceptions are only printed.
 */
package projector.callback;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

public class ProjectorSettingsSearchTask implements Runnable {
    public final ProjectorSettingsActivityForPPT activity;

    public ProjectorSettingsSearchTask(ProjectorSettingsActivityForPPT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProjectorSettingsActivityForPPT.getDeviceSearcher(activity).search();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ProjectorSettingsActivityForPPT.onSearchFinished(activity);
        }
    }
}
