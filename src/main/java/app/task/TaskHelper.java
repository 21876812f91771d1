package app.task;

/**
 * A task that can be started and cancelled.
 */
public final class TaskHelper {

    public interface Task {
        void cancel();

        void execute();
    }

    private TaskHelper() {
    }
}
