package app.base.task;

/**
 * What a task reports to its caller (before it starts, its progress, its result), as
 * AsyncTaskListener.
 */
public interface TaskCallback extends AsyncTaskListener {
}
