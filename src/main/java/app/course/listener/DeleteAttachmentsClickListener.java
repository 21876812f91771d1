package app.course.listener;

import app.cache.CacheDirs;
import app.storage.StorageDirs;

import android.view.View;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * Removes every attachment of one knowledge item: cancels and drops its download task, removes it
 * from the adapter, and deletes its cached and temp video files.
 */
@NBSInstrumented
public class DeleteAttachmentsClickListener implements View.OnClickListener {

    public final CourseListFragment2 owner;
    public final Knowledge knowledge;
    public final CourseListFragment2.ViewHolder views;

    public DeleteAttachmentsClickListener(CourseListFragment2 owner, Knowledge knowledge, CourseListFragment2.ViewHolder views) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        for (Attachment attachment : knowledge.attachmentList) {
            CourseListFragment2.DownloadTask task = CourseListFragment2.downloadTasks.get(attachment.objectid);
            if (task != null) {
                task.cancel();
                task.setCancelled(true);
            }
            // Removed even when no task exists, so no map entry outlives a deleted attachment.
            CourseListFragment2.downloadTasks.remove(attachment.objectid);
            CourseListFragment2.getAdapter(owner).removeAttachment(attachment.objectid);
            // Video path is videoDir/<objectid>.mp4 and temp path is tempDir/temp/<objectid>.mp4;
            // objectid "abc" gives .../temp/abc.mp4.
            File videoFile = new File(new StringBuilder().append(CacheDirs.videoDir).append(File.separator).append(attachment.objectid).append(".mp4").toString());
            File tempFile = new File(new StringBuilder().append(StorageDirs.tempDir.getAbsolutePath()).append("/temp").append(File.separator).append(attachment.objectid).append(".mp4").toString());
            // A missing file is skipped, and the result of delete is not checked.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        CourseListFragment2.knowledgeViews.remove(knowledge.id);
        views.progress.setVisibility(View.VISIBLE);
        views.download.setVisibility(View.GONE);
        views.status.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
