package app.course.listener;

import app.storage.StoragePaths;
import app.video.config.VideoConfig;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Collection;
import java.util.Map;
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
        DownloadAdapter.setMobileDownloadAllowed(holder.holder.adapter, true);
        // The inner keys are task ids. Each task is removed from the downloader and its .mp4 file
        // is deleted in two places. For example, id abc deletes downloadDir/abc.mp4 and
        // rootDir/temp/abc.mp4.
        Collection<Map<String, Map<String, Integer>>> values = DownloadAdapter.downloadingTasks.values();
        for (Map<String, Map<String, Integer>> value : values) {
            Set<String> sets = value.keySet();
            for (String set : sets) {
                DownloadAdapter.getDownloader(holder.holder.adapter).removeTask(set);
                File aviFile = new File(VideoConfig.downloadDir +
                        File.separator + set + ".mp4");
                File cacheFile = new File(StoragePaths.rootDir.getAbsolutePath() +
                        "/temp" + File.separator + set + ".mp4");
                if (aviFile.exists()) {
                    aviFile.delete();
                }
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }
        // Each queued entry is then started again. It is rebuilt from the view holder that was
        // stored as the entry's tag.
        Set<String> keySet = DownloadAdapter.waitingTasks.keySet();
        for (String key : keySet) {
            DownloadAdapter.DownloadEntry entry = DownloadAdapter.waitingTasks.get(key);
            // This local holder shadows the field, so the field is reached as this.holder below.
            DownloadAdapter.DownloadViewHolder holder = (DownloadAdapter.DownloadViewHolder) entry.getTag();
            Knowledge knowledge = holder.getKnowledge();
            View view = holder.getView();
            String unique = entry.getKey();
            Attachment att = holder.getAttachment();
            DownloadAdapter.startDownload(this.holder.holder.adapter, unique, att, view, knowledge);
        }
    }
}
