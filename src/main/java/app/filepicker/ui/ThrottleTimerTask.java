/*
 * Timer tick that posts a ThrottleResetTask to the owner's handler, so the inactivity check runs
 * there instead of on the Timer's own thread.
 */
package app.filepicker.ui;

import java.util.TimerTask;

public class ThrottleTimerTask extends TimerTask {
    public final ChoiceState owner;



    public ThrottleTimerTask(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChoiceState.getHandler(owner).post(new ThrottleResetTask(this));
    }
}
