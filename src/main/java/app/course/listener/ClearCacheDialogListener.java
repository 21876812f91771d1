package app.course.listener;

import app.config.AppPaths;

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
        // Each video's task is stopped before its files are deleted.
        for (Map.Entry<String, KnowledgeDownloader.DownloadTask> item : KnowledgeDownloader.downloadTasks.entrySet()) {
            String name = item.getKey();
            item.getValue().setStopped(true);
            item.getValue().cancel();
            // Two files are checked per name: the downloaded file and the partial one under
            // CACHE_DIR/temp. Missing files are skipped.
            File file = new File(AppPaths.VIDEO_DIR + File.separator + name + ".mp4");
            File tempFile = new File(AppPaths.CACHE_DIR.getAbsolutePath() + "/temp" + File.separator + name + ".mp4");
            if (file.exists()) {
                file.delete();
            }

            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        // The shared map is cleared only after iteration, since clearing it inside the loop would
        // throw ConcurrentModificationException. The holder's context must be an Activity for the
        // cast below.
        KnowledgeDownloader.downloadTasks.clear();
        KnowledgeDownloader.knowledgeTasks.clear();
        ((Activity) KnowledgeDownloader.getActivity(holder.holder.adapter)).runOnUiThread(new NotifyDataRunnable(this));

    }
}
