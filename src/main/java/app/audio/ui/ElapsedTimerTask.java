/*
 * Ticks about once a second on a background thread and publishes the total recorded time, which is
 * the stored elapsed time plus the time since the panel started. On the UI thread it updates the
 * float view and callback, and pauses recording at the limit.
 */
package app.audio.ui;

import android.os.AsyncTask;
import android.os.SystemClock;

public class ElapsedTimerTask extends AsyncTask<Void, Long, Void> {
	public final AudioRecordManager panel;

	public ElapsedTimerTask(AudioRecordManager panel) {
		this.panel = panel;
	}

	@Override
	public Void doInBackground(Void... params) {
		while (!isCancelled()) {
			long duration = AudioRecordManager.getElapsedTimeOf(panel) + (System.currentTimeMillis() - panel.startTime);
			publishProgress(duration);
			// Sleeps to the next whole-second boundary: at 2350 ms it sleeps 650, so ticks land
			// near 3000.
			SystemClock.sleep(1000 - duration % 1000);
		}
		return null;
	}

	@Override
	public void onProgressUpdate(Long... values) {
		if (!isCancelled()) {
			panel.duration = values[0];
			if (AudioRecordManager.getFloatView() != null) {
            	AudioRecordManager.getFloatView().setRecordTime(panel.duration);
            }
			if (AudioRecordManager.getCallbackOf(panel) != null) {
            	AudioRecordManager.getCallbackOf(panel).onDurationChanged(panel.duration);
            }
			// 18000000 ms is 5 hours; reaching it while recording pauses and shows the limit
			// dialog.
			if (AudioRecordManager.getRecordStateOf(panel) == AudioRecordManager.STATE_RECORDING && panel.duration >= 18000000L) {
				panel.pauseRecording();
				AudioRecordManager.showLimitDialogOf(panel);
			}
		}
	}
}
