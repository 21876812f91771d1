package app.course.listener;

import app.cache.FileCache;

/**
 * Downloads the entry's file off the UI thread, only when the file cache lacks that path.
 */
public class CacheFileThread extends Thread {

    public final KnowledgeResourceManager.CacheEntry owner;

    public CacheFileThread(KnowledgeResourceManager.CacheEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!FileCache.getInstance().exists(KnowledgeResourceManager.CacheEntry.getFile(owner).getAbsolutePath())) {
            FileCache.getInstance().download(KnowledgeResourceManager.CacheEntry.getFile(owner).getAbsolutePath());
        }
    }
}
