/*
 * Dialog button handler for TeacherIpResolver: dismisses the dialog and opens the system Wi-Fi
 * settings screen through the resolver's context.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class OpenWifiSettingsListener2 implements DialogInterface.OnClickListener {
    public final TeacherIpResolver owner;

    public OpenWifiSettingsListener2(TeacherIpResolver teacherIpResolver) {
        this.owner = teacherIpResolver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeacherIpResolver.getContext(this.owner).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
