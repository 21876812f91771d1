/*
 * Removes every download trace of one Knowledge item when its delete control is tapped. For each
 * attachment it stops any running DownloadTask and drops it from the shared downloadTasks map and
 * the owner's record store. It also deletes both the finished video and the temp copy. Then it
 * forgets the knowledge-level task and resets the row so the download button shows again.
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
public class DeleteAttachmentsClickListener implements View.OnClickListener {

    public final KnowledgeDownloader owner;
    public final Knowledge knowledge;
    public final KnowledgeDownloader.ItemViewHolder views;

    public DeleteAttachmentsClickListener(KnowledgeDownloader owner, Knowledge knowledge, KnowledgeDownloader.ItemViewHolder views) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        for (Attachment attachment : knowledge.attachmentList) {
            KnowledgeDownloader.DownloadTask task = KnowledgeDownloader.downloadTasks.get(attachment.objectid);
            if (task != null) {
                // A task found in the map is both cancelled and marked stopped; removal from the
                // map and the store follows whether or not a task was found.
                task.cancel();
                task.setStopped(true);
            }
            KnowledgeDownloader.downloadTasks.remove(attachment.objectid);
            KnowledgeDownloader.getStore(owner).removeRecord(attachment.objectid);
            // Both paths come from the attachment's objectid with an .mp4 suffix: the finished
            // file sits in AppPaths.VIDEO_DIR, the partial one in a temp folder under
            // AppPaths.CACHE_DIR.
            File videoFile = new File(new StringBuilder().append(AppPaths.VIDEO_DIR).append(File.separator).append(attachment.objectid).append(".mp4").toString());
            File tempFile = new File(new StringBuilder().append(AppPaths.CACHE_DIR.getAbsolutePath()).append("/temp").append(File.separator).append(attachment.objectid).append(".mp4").toString());
            if (videoFile.exists()) {
                videoFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        KnowledgeDownloader.knowledgeTasks.remove(knowledge.id);
        views.downloadBtn.setVisibility(View.VISIBLE);
        views.progressBar.setVisibility(View.GONE);
        views.finishedView.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
