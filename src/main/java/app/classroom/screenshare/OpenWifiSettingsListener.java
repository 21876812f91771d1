/*
 * Positive button of the sharer's network dialog: dismisses the dialog, then opens the system
 * Wi-Fi settings screen using the sharer's context.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    public final ScreenSharer owner;

    public OpenWifiSettingsListener(ScreenSharer screenSharer) {
        this.owner = screenSharer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScreenSharer.getContext(this.owner).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
