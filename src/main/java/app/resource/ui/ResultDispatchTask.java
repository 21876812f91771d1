/*
 * Gives a LoadTask's callback the task's resource and result, and does nothing when the task has
 * no callback.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class ResultDispatchTask implements Runnable {

    public final LoadTask loadTask;
    public final Result   result;

    public ResultDispatchTask(LoadTask loadTask, Result result) {
        this.loadTask = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (loadTask.callback != null) {
            loadTask.callback.onResult(loadTask.resource, result);
        }
    }
}
