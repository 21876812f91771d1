/*
 * Cancels the task held by the given StopTaskHolder when it runs.
 */
package app.jsbridge.client;

public class StopTaskRunnableAlt implements Runnable {
    public final StopTaskHolder holder;

    public StopTaskRunnableAlt(StopTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder's task field is read when the runnable runs, not when it is built.
        holder.task.cancel();
    }
}
