package app.course.listener;

import app.config.AppPaths;
import java.util.ArrayList;
import java.util.HashSet;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Set;

/**
 * 确认使用流量回调
 */

public class CellularConfirmListener implements DialogInterface.OnClickListener {
    public final CellularWarningRunnable holder;

    public CellularConfirmListener(CellularWarningRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is set before the waiting tasks are started below, so those restarts run with
        // mobile download already allowed.
        KnowledgeDownloader.setNetworkAllowed(holder.holder.adapter, true);
        // The keys are the videos' object ids. Each task is stopped and its .mp4 file is deleted
        // in two places. For example, id abc deletes VIDEO_DIR/abc.mp4 and CACHE_DIR/temp/abc.mp4.
        Set<String> sets = new HashSet<>(KnowledgeDownloader.downloadTasks.keySet());
        for (String set : sets) {
            KnowledgeDownloader.DownloadTask task = KnowledgeDownloader.downloadTasks.remove(set);
            task.setStopped(true);
            task.cancel();
            File aviFile = new File(AppPaths.VIDEO_DIR +
                    File.separator + set + ".mp4");
            File cacheFile = new File(AppPaths.CACHE_DIR.getAbsolutePath() +
                    "/temp" + File.separator + set + ".mp4");
            if (aviFile.exists()) {
                aviFile.delete();
            }
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        // Each chapter being downloaded is then started again.
        for (Knowledge knowledge : new ArrayList<>(KnowledgeDownloader.knowledgeTasks.values())) {
            KnowledgeDownloader.startDownload(this.holder.holder.adapter, knowledge, null);
        }
    }
}
