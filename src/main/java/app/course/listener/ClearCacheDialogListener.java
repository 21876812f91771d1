package app.course.listener;

import app.storage.StorageConfig;
import app.video.download.VideoDownloadPaths;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;
import java.util.Map;

/**
 * Clears every video still recorded as downloading, then refreshes the list on the UI thread.
 */
public class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    public final CellularWarningRunnable holder;

    public ClearCacheDialogListener(CellularWarningRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each name in every group is removed from the download manager before its files are
        // deleted.
        for (Map<String, Map<String, Integer>> item : CourseVideoAdapter.downloadingVideos.values()) {
            for (String name : item.keySet()) {
                CourseVideoAdapter.getDownloadManager(holder.holder.adapter).remove(name);
                // Two files are checked per name: the downloaded file and the partial one under
                // cacheDir/temp. Missing files are skipped.
                File file = new File(VideoDownloadPaths.downloadDir + File.separator + name + ".mp4");
                File file2 = new File(StorageConfig.cacheDir.getAbsolutePath() + "/temp" + File.separator + name + ".mp4");
                if (file.exists()) {
                    file.delete();
                }

                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
        // The shared map is cleared only after iteration, since clearing it inside the loop would
        // throw ConcurrentModificationException. The holder's context must be an Activity for the
        // cast below.
        CourseVideoAdapter.downloadingVideos.clear();
        ((Activity) CourseVideoAdapter.VideoItemHolder.getContext(holder.holder)).runOnUiThread(new NotifyDataRunnable(this));

    }
}
