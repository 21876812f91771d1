/*
 * Marks the owner ChoiceState inactive once more than 3000 ms have passed since its last active
 * time. A gap of 2500 ms keeps it active; 3500 ms makes it inactive.
 */
package app.filepicker.ui;

public class ThrottleResetTask implements Runnable {

    public final ThrottleTimerTask task;



    public ThrottleResetTask(ThrottleTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ((System.currentTimeMillis() - ChoiceState.getLastActiveTime(task.owner)) <= 3000) {
            return;
        }
        ChoiceState.setInactive(task.owner, true);
    }
}
