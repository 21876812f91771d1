/*
 * Adapts an ExecutableTask to the TaskHelper.Task interface and keeps the TaskOwner it belongs to.
 * Cancelling calls the task's cancel with true. Executing runs the task, and does nothing if no
 * task was given.
 */
package app.jsbridge.client;

import app.task.ExecutableTask;
import app.task.TaskHelper;

// Wraps ExecutableTask so a JS bridge TaskOwner can cancel/execute it.
public class AsyncTaskWrapper implements TaskHelper.Task {
    public final TaskOwner owner;
    public final ExecutableTask task;

    public AsyncTaskWrapper(TaskOwner owner, ExecutableTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void cancel() {
        task.cancel(true);
    }

    @Override
    public void execute() {
        if (task != null) {
            task.execute();
        }
    }
}
