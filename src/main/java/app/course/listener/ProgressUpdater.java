package app.course.listener;

/**
 * Lets a progress value be posted and applied to the holder's bar later.
 */
public class ProgressUpdater implements Runnable {
    public final CourseVideoAdapter.VideoItemHolder holder;
    public final int progress;

    public ProgressUpdater(CourseVideoAdapter.VideoItemHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        CourseVideoAdapter.VideoItemHolder.getViews(holder).progressBar.setProgress(progress);
    }
}
