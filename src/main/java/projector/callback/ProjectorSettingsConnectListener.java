/*
 * When a device address is picked in the settings host, starts a new ConnectThread, an inner class
 * of the settings activity, for that address. Each selection starts its own thread.
 */
package projector.callback;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

import projector.ProjectorSettingsHost;

public class ProjectorSettingsConnectListener implements ProjectorSettingsHost.DeviceSelectListener {
    public final ProjectorSettingsActivityForPPT activity;

    public ProjectorSettingsConnectListener(ProjectorSettingsActivityForPPT activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(String address) {
        activity.new ConnectThread(address).start();
    }
}
