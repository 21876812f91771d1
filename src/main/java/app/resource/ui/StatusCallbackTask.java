/*
 * Handler-side step after a delete. It reports the result's status with an empty message to the
 * item listener, but only when a listener is set and ImageLoader.isDestroyed returns false for the
 * application context.
 */
package app.resource.ui;

import app.base.util.ImageLoader;

public class StatusCallbackTask implements Runnable {
    public final SaveResourceTask task;

    public StatusCallbackTask(SaveResourceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!ImageLoader.isDestroyed(task.appContext)) {
            if (task.callback != null) {
                task.callback.onResult(task.result.getStatus(), "");
            }
        }
    }
}
