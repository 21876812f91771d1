/*
 * Runnable that returns early when the registry reports it is paused. Otherwise it queues one
 * CreateCallbackTask per registered callback through AsyncExecutor, so each onEnter runs as a
 * separate task.
 */
package a.f.n.base;

import android.app.Activity;

import app.core.lib.task.AsyncExecutor;

import java.lang.ref.WeakReference;

public class NotifyCallbacksTask implements Runnable {
    public final ActivityCallbackRegistry manager;
    public final Activity activity;

    public NotifyCallbacksTask(ActivityCallbackRegistry manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ActivityCallbackRegistry.isPaused(manager)) {
            for (WeakReference<ActivityCallbacks> reference : ActivityCallbackRegistry.getCallbacks(manager)) {
                // Callbacks are held weakly: a reference whose target was collected yields null
                // and is skipped here, not removed.
                ActivityCallbacks callback = reference.get();
                if (callback != null) {
                    AsyncExecutor.execute(new CreateCallbackTask(NotifyCallbacksTask.this, callback));
                }
            }
        }
    }
}
