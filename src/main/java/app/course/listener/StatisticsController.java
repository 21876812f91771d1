package app.course.listener;

/**
 * A search given up because the keyword changed while it ran: it ends, and one for the keyword
 * now typed starts.
 */
public class StatisticsController implements Runnable {
    public final ChapterSearchTask task;

    public StatisticsController(ChapterSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ResourceCacheManager.setRefreshing(task.host, false);
        task.host.loadChapters(ResourceCacheManager.getKeyword(task.host));
    }
}
