/*
 * Handler-side step of the resource load. It delivers the loaded result and the task's resource to
 * the task's callback, and does nothing when the callback is null.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class ResultPostTask implements Runnable {
    public final ResourceLoadTask task;
    public final Result result;

    public ResultPostTask(ResourceLoadTask task, Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(task.resource, result);
        }
    }
}
