package app.jsbridge.client;

import android.content.DialogInterface;

import app.location.LocationHelper;

/**
 * Closes the GPS dialog without opening the settings; the page's ask takes no fix.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final LocationClient client;

    public CancelClickListener(LocationClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LocationHelper.getInstance(client.getActivity()).cancel(client.locationListener);
    }
}
