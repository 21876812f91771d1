/*
 * Runs the owning DownloadTask on a separate thread, and only when the task's file is not already
 * on disk.
 */
package app.course.listener;


public class CacheFileThread extends Thread {

    public final KnowledgeDownloader.DownloadTask owner;

    public CacheFileThread(KnowledgeDownloader.DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!KnowledgeDownloader.DownloadTask.getFile(owner).exists()) {
            owner.run();
        }
    }
}
