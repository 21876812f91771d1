/*
 * Timer task that, on each tick, sends message 1 to the activity's time handler, because the timer
 * thread must not touch views. update is the half that runs on the handler's thread.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {
    private final GarvoTorActivity activity;

    public RecordTimerTask(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GarvoTorActivity.getTimeHandler(activity).sendEmptyMessage(1);
    }

    /** Shows the time recorded now (on the main thread). */
    public void update() {
        GarvoTorActivity.onHandlerMessage(activity);
    }
}
