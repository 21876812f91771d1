/*
 * Keeps GarvoTorActivity's status text and pause and resume buttons in step with recorder events.
 * Only onStart and onStop change anything; the play and record-result callbacks are empty.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.listeners.AudioActionListener;

/**
 * GarvoTorActivity activity;
 * 录音
 */
public class RecorderStateListener implements AudioActionListener {
    public final GarvoTorActivity activity;

    public RecorderStateListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // On start the status text is set to recorder_pause_already, the pause button is hidden
        // and the resume button is shown.
        GarvoTorActivity.getStatusText(activity).setText(activity.getString(R.string.recorder_pause_already));
        GarvoTorActivity.getPauseButton(activity).setVisibility(View.GONE);
        GarvoTorActivity.getResumeButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        // onStop does the opposite: it shows recorder_is_recording, makes the pause button visible
        // and hides resume.
        GarvoTorActivity.getStatusText(activity).setText(activity.getString(R.string.recorder_is_recording));
        GarvoTorActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
        GarvoTorActivity.getResumeButton(activity).setVisibility(View.GONE);
    }

    @Override
    public void onPlay(String filePath) {

    }

    @Override
    public void onPlayAt(String filePath, int duration) {

    }

    @Override
    public void onRecordSaved(String filePath, String fileId) {

    }

    @Override
    public void onRecordFailed(String filePath, String message) {

    }
}
