package app.resource.ui;

/** Tells the collect's callback the server's result on the main thread. */
public class CollectResultTask implements Runnable {
    private final FolderSyncTask task;
    private final int result;

    public CollectResultTask(FolderSyncTask task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.task.callback.onCollected(result);
    }
}
