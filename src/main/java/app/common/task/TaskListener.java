package app.common.task;

import app.base.task.AsyncTaskListener;

/**
 * What a task reports to its caller (before it starts, its progress, its result), as
 * AsyncTaskListener.
 */
public interface TaskListener extends AsyncTaskListener {
}
