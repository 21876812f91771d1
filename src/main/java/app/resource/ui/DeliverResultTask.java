/*
 * Hands a folder list loaded by a LoadAndDeliverTask to that task's callback. Delivery is skipped
 * when the result context is destroyed or no callback was given.
 */
package app.resource.ui;

import app.base.util.ImageLoader;

import java.util.List;

public class DeliverResultTask implements Runnable {

    public final LoadAndDeliverTask task;
    public final List list;

    public DeliverResultTask(LoadAndDeliverTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // Checked when this runnable runs, not when it was posted.
        if (!ImageLoader.isDestroyed(task.resultContext)) {
            if (task.callback != null) {
                task.callback.onLoaded(task.context, list, task.account);
            }
        }
    }

}
