/*
 * Worker thread that polls the compress activity's player every 500 ms. It copies the playback
 * position into the progress bar, and it hides the loading view once the position is above 0.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

public class ProgressUpdateThread extends Thread {
    public final CompressActivity activity;

    public ProgressUpdateThread(CompressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            CompressActivity.setProgressRunning(this.activity, true);
            // The loop ends only when the activity's progress-running flag is cleared. An
            // exception, such as an interrupt during sleep, also ends it and is printed.
            while (CompressActivity.isProgressRunning(this.activity)) {
                int progress = (int) CompressActivity.getPlayer(this.activity).getCurrentPosition();
                // Once the position is above 0, the loading view is hidden again on each later
                // poll.
                if (progress > 0) {
                    CompressActivity.getUiHandler(this.activity).post(new HideProgressRunnable(this));
                }
                CompressActivity.getProgressBar(this.activity).setProgress(progress);
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
