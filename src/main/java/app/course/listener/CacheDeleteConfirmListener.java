/*
 * Dialog confirmation handler that removes a knowledge item's cached videos. For each attachment
 * it stops any running download task, drops its stored record and deletes its .mp4 under the video
 * directory. It then forgets the knowledge-level task and resets the row to show the download
 * button.
 */
package app.course.listener;

import app.config.AppPaths;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.misavio.common.model.Attachment;

import java.io.File;

public class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {

    private final KnowledgeDeleteClickListener2 host;

    public CacheDeleteConfirmListener(KnowledgeDeleteClickListener2 host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Attachment attachment : host.knowledge.attachmentList) {
            // remove both fetches and unregisters the task, so a task found here is stopped,
            // cancelled and never found again.
            KnowledgeDownloader.DownloadTask task = KnowledgeDownloader.downloadTasks.remove(attachment.objectid);
            if (task != null) {
                task.setStopped(true);
                task.cancel();
            }
            KnowledgeDownloader.getStore(host.owner).removeRecord(attachment.objectid);
            File file = new File( AppPaths.VIDEO_DIR + File.separator + attachment.objectid + ".mp4");
            if (file.exists()) {
                file.delete();
            }
        }
        KnowledgeDownloader.knowledgeTasks.remove(host.knowledge.id);
        host.holder.downloadBtn.setVisibility(View.VISIBLE);
        host.holder.finishedView.setVisibility(View.GONE);
        host.holder.progressBar.setVisibility(View.GONE);
    }
}
