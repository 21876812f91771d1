package app.jsbridge.client;

import android.content.DialogInterface;

/**
 * Closes the GPS dialog without opening the settings.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final LocationClient client;

    public CancelClickListener(LocationClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
