package app.base.task;

/**
 * Runs work off the main thread.
 */
public class TaskRunner {

    public interface RunnableCallback extends Runnable {
    }

    public static void run(RunnableCallback callback) {
        new Thread(callback).start();
    }
}
