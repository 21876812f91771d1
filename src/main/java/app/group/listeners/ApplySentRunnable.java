package app.group.listeners;

/**
 * Ends the application's screen a while after the "sent" toast.
 */
public class ApplySentRunnable implements Runnable {
    public final GroupApplyCallback callback;

    public ApplySentRunnable(GroupApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}
