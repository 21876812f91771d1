/*
 * Shows a long toast in the upload service's context saying that syncing happens only on Wi-Fi.
 * Toast needs a looper, so this Runnable must run on a thread that has one, such as the main
 * thread.
 */
package app.service;

import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.service.UploadService;

/**
 * 提示只在WIFI情况下同步
 */
public class WifiSyncTipRunnable implements Runnable {
    public final UploadService service;

    public WifiSyncTipRunnable(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service, service.getString(R.string.sync_in_wifi_tips), Toast.LENGTH_LONG).show();
    }
}
