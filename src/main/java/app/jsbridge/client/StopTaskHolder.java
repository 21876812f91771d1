package app.jsbridge.client;

import app.task.TaskHelper;

/**
 * Holds the running task that StopTaskRunnable cancels.
 */
public class StopTaskHolder {
    public TaskHelper.Task task;

    public StopTaskHolder(TaskHelper.Task task) {
        this.task = task;
    }
}
