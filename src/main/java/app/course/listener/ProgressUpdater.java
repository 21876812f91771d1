/*
 * Sets one item's progress bar to the value captured at construction; as a Runnable it takes
 * effect on whatever thread runs it.
 */
package app.course.listener;

import android.widget.ProgressBar;

public class ProgressUpdater implements Runnable {
    public final KnowledgeDownloader.ItemViewHolder holder;
    public final int progress;

    public ProgressUpdater(KnowledgeDownloader.ItemViewHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        ((ProgressBar) holder.progressBar).setProgress(progress);
    }
}
