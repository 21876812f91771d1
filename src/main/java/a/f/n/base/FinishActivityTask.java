/*
 * Task that finishes its activity. It does nothing when the activity is null or already finishing,
 * so repeated runs request finish at most once.
 */
package a.f.n.base;

import android.app.Activity;

import app.protect.task.Task;

public class FinishActivityTask implements Task {
    public final ActivityCallbackRegistry manager;
    public final Activity activity;

    public FinishActivityTask(ActivityCallbackRegistry manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() throws Throwable {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
