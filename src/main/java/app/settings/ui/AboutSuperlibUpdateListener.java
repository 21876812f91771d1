/*
 * Update-button listener that opens Global's download URL in whichever app handles a VIEW intent,
 * and then calls ActivityUtils.exitApp.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elnoren.document.Global;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

import app.common.util.ActivityUtils;

public class AboutSuperlibUpdateListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibUpdateListener(AboutSuperlibActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(Global.downloadUrl));
        activity.startActivity(intent);
        ActivityUtils.exitApp(activity);
        // On a forced update the dialog stays up. Otherwise the activity's update dialog is
        // dismissed after the exit call.
        if (Global.isForcedUpdate) {
            return;
        }
        AboutSuperlibActivity.getUpdateDialog(activity).dismiss();
    }
}
