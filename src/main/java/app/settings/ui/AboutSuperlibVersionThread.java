/*
 * Background thread that runs one version check. It posts message 0 to the activity's handler and
 * clears Global's update text and version name. It then fetches update info for this app's ID and
 * the given URL. It posts message 1 only if the activity does not report the check as cancelled.
 */
package app.settings.ui;

import app.ApiUrls;

import com.elnoren.document.Global;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibVersionThread extends Thread {
    public final AboutSuperlibActivity activity;
    public final String url;

    public AboutSuperlibVersionThread(AboutSuperlibActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AboutSuperlibActivity.getHandler(activity).obtainMessage(0).sendToTarget();
        Global.updateInfo = "";
        Global.verName = "";
        AboutSuperlibActivity.setUpdateInfo(ApiUrls.getUpdateInfo(StudyBuildConfig.APPLICATION_ID, url));
        if (AboutSuperlibActivity.isCancelled(activity)) {
            return;
        }
        AboutSuperlibActivity.getHandler(activity).obtainMessage(1).sendToTarget();
    }
}
