/*
 * Deletes everything downloaded for one knowledge item. For each attachment it stops the download
 * task, drops its entries from KnowledgeDownloader's static task map and store, and removes the
 * finished and temporary video files. It then resets the row's views to the not-downloaded state.
 */
package app.course.listener;

import app.config.AppPaths;

import android.view.View;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class KnowledgeDeleteClickListener2 implements View.OnClickListener {
    public final KnowledgeDownloader owner;
    public final Knowledge knowledge;
    public final KnowledgeDownloader.ItemViewHolder holder;

    public KnowledgeDeleteClickListener2(KnowledgeDownloader owner, Knowledge knowledge, KnowledgeDownloader.ItemViewHolder holder) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        for (Attachment attachment : knowledge.attachmentList) {
            // Tasks are keyed by attachment objectid; a missing entry only means no download is
            // running for that attachment.
            KnowledgeDownloader.DownloadTask task = KnowledgeDownloader.downloadTasks.get(attachment.objectid);
            if (task != null) {
                // The task is cancelled and marked stopped before its map entry is removed,
                // because afterwards it can no longer be reached through the map.
                task.cancel();
                task.setStopped(true);
            }
            KnowledgeDownloader.downloadTasks.remove(attachment.objectid);
            KnowledgeDownloader.getStore(owner).removeRecord(attachment.objectid);
            // 删除文件
            File file = new File(AppPaths.VIDEO_DIR + File.separator + attachment.objectid + ".mp4");
            // Both files are named objectid plus .mp4, one under the video directory and one under
            // temp in the cache directory. Either may be absent, so each is deleted only if
            // present, and a failed delete is ignored.
            File tempFile = new File(AppPaths.CACHE_DIR.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
            if (file.exists()) {
                file.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        // The knowledge entry is dropped only after all its attachments are handled. The row then
        // shows the download button again, with the progress and finished views hidden.
        KnowledgeDownloader.knowledgeTasks.remove(knowledge.id);
        holder.downloadBtn.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.finishedView.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
