package app.protect.task;

/**
 * A piece of work that may throw; AsyncExecutor runs it and catches what it throws.
 */
public interface Task {
    void run() throws Throwable;
}
