package app.task;

/**
 * A background task with no arguments.
 */
public interface ExecutableTask {
    void execute();

    boolean cancel(boolean mayInterruptIfRunning);
}
