/*
 * Runnable that tells the settings activity's list adapter its data changed. Adapters must be
 * notified on the UI thread, so this has to run there.
 */
package projector.callback;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

public class ProjectorSettingsAdapterRefresher implements Runnable {

    public final ProjectorSettingsActivityForPPT activity;

    public ProjectorSettingsAdapterRefresher(ProjectorSettingsActivityForPPT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProjectorSettingsActivityForPPT.getAdapter(activity).notifyDataSetChanged();
    }
}
