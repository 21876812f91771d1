/*
 * Dialog button listener that stores Global's current version name through ResourceTimeStore for
 * the activity and then dismisses the dialog. The name is read at click time, so it is whatever
 * the last check left in Global.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.elnoren.document.Global;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

import app.mobile.module.sync.prefs.ResourceTimeStore;

public class AboutSuperlibIgnoreListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibIgnoreListener(AboutSuperlibActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceTimeStore.save(activity, Global.verName);
        dialog.dismiss();
    }
}
