/*
 * Answers the GPS dialog's confirm button by sending the user to the system location settings.
 */
package app.jsbridge.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the location settings; LocationClient reads the answer under request code 10500.
 */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final LocationClient client;

    public OpenSettingsClickListener(LocationClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Started from the client's fragment, so the result comes back to that fragment.
        client.getLifecycleOwner().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10500);
    }
}
