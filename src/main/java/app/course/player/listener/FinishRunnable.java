/*
 * Runnable that finishes the activity held by the given receiver when the handler runs it.
 */
package app.course.player.listener;

public class FinishRunnable implements Runnable {
    public final FinishReceiver receiver;

    public FinishRunnable(FinishReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.finish();
    }
}
