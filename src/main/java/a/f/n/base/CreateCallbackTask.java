/*
 * Task queued by NotifyCallbacksTask for one live callback. Running it calls onEnter with the
 * activity the notifier was created for.
 */
package a.f.n.base;

import app.protect.task.Task;

public class CreateCallbackTask implements Task {
    public final NotifyCallbacksTask notifier;
    public final ActivityCallbacks callback;

    public CreateCallbackTask(NotifyCallbacksTask notifier, ActivityCallbacks callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void run() throws Throwable {
        callback.onEnter(notifier.activity);
    }
}
