/*
 * Task holding one callback and one activity; running it calls onLeave with that activity. It is
 * the counterpart of CreateCallbackTask's onEnter and ResumeCallbackTask's onRefresh.
 */
package a.f.n.base;

import android.app.Activity;

import app.protect.task.Task;

public class PauseCallbackTask implements Task {
    public final ActivityCallbackRegistry manager;
    public final ActivityCallbacks callback;
    public final Activity activity;

    public PauseCallbackTask(ActivityCallbackRegistry manager, ActivityCallbacks callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() throws Throwable {
        callback.onLeave(activity);
    }
}
