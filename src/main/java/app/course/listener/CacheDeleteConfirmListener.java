package app.course.listener;

import app.download.CachePaths;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.misavio.common.model.Attachment;

import java.io.File;

/**
 * On confirm, removes each attachment's download task, cached id and .mp4 file, then marks the
 * knowledge as not cached.
 */
public class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {


    private final DeleteCacheClickListener host;

    public CacheDeleteConfirmListener(DeleteCacheClickListener host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Attachment attachment : host.knowledge.attachmentList) {
            ChapterCacheAdapter.getDownloadManager(host.adapter).deleteTask(attachment.objectid);
            ChapterCacheAdapter.cachedObjectIds.remove(attachment.objectid);
            // The path is <videoCacheDir>/<objectid>.mp4; a file that does not exist is skipped.
            File file = new File( CachePaths.videoCacheDir + File.separator + attachment.objectid + ".mp4");
            if (file.exists()) {
                file.delete();
            }
        }
        ChapterCacheAdapter.cachedKnowledgeIds.remove(host.knowledge.id);
        // Afterwards only the not-cached view is visible.
        host.holder.notCachedView.setVisibility(View.VISIBLE);
        host.holder.cachedView.setVisibility(View.GONE);
        host.holder.cachingView.setVisibility(View.GONE);
    }
}
