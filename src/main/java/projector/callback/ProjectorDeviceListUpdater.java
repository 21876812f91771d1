/*
 * Background loop that prunes stale projector devices every three seconds until the settings
 * activity reports it has stopped. Each pass copies the live list into a temporary list and
 * removes devices whose last session is older than 3000 ms. It then writes the survivors back and
 * refreshes the activity's list.
 */
package projector.callback;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

import java.util.Iterator;

public class ProjectorDeviceListUpdater implements Runnable {

    public final ProjectorSettingsActivityForPPT activity;

    public ProjectorDeviceListUpdater(ProjectorSettingsActivityForPPT activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while(!ProjectorSettingsActivityForPPT.isStopped(activity)) {
            // The temporary list's lock is taken first and the live list's lock second. Other code
            // that takes both locks must keep this order to avoid deadlock.
            synchronized(ProjectorSettingsActivityForPPT.getTempDevices(activity)) {
                ProjectorSettingsActivityForPPT.getTempDevices(activity).clear();
                ProjectorSettingsActivityForPPT.getTempDevices(activity).addAll(ProjectorSettingsActivityForPPT.getDevices(activity));
                Iterator iterator = ProjectorSettingsActivityForPPT.getTempDevices(activity).iterator();
                // drop devices not heard from within the last 3 seconds
                while(iterator.hasNext()) {
                    Device device = (Device) iterator.next();
                    // Example: a device last heard 3500 ms ago is removed, while one heard 2900 ms
                    // ago stays.
                    if(System.currentTimeMillis() - device.getLastSessionTime() > 3000) {
                        iterator.remove();
                    }
                }
                synchronized(ProjectorSettingsActivityForPPT.getDevices(activity)) {
                    ProjectorSettingsActivityForPPT.getDevices(activity).clear();
                    ProjectorSettingsActivityForPPT.getDevices(activity).addAll(ProjectorSettingsActivityForPPT.getTempDevices(activity));
                }
                activity.refreshList();
            }
            try {
                Thread.sleep(3000);
            } catch(InterruptedException e) {
            }
        }
    }
}
