package app.protect.task;

/**
 * A unit of work for AsyncExecutor; it may throw.
 */
public interface Task {
    void run() throws Throwable;
}
