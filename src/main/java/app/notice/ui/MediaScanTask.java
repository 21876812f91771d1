/*
 * Runnable that publishes the media file held by CreateNoticeActivity2. When the file exists, it
 * hands the file's name and absolute path to MediaSaver.save. It then broadcasts a media-scanner
 * request for the file's URI so media apps can index it.
 */
package app.notice.ui;

import app.mobile.util.MediaSaver;

import android.content.Intent;
import android.net.Uri;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class MediaScanTask implements Runnable {
    public final CreateNoticeActivity2 activity;

    public MediaScanTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a file, or when the file is absent on disk, nothing happens. Exceptions from
        // saving or broadcasting are printed and swallowed, so the runnable's caller does not see
        // them.
        if (CreateNoticeActivity2.getMediaFile(activity) != null && CreateNoticeActivity2.getMediaFile(activity).exists()) {
            try {
                MediaSaver saver = new MediaSaver();
                saver.save(activity, CreateNoticeActivity2.getMediaFile(activity).getName(), CreateNoticeActivity2.getMediaFile(activity).getAbsolutePath());
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(CreateNoticeActivity2.getMediaFile(activity)));
                activity.sendBroadcast(scannerIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
