package app.audio.ui;

import android.content.DialogInterface;

import app.audio.AudioFileWriter;

public class ObserveFileClickListener implements DialogInterface.OnClickListener {
    public final AudioRecordManager panel;

    public ObserveFileClickListener(AudioRecordManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AudioRecordManager.getRecorderOf(panel) != null) {
            AudioFileWriter writer = AudioRecordManager.getRecorderOf(panel);
            // Upload waits for the writer's save. observeForever needs no lifecycle owner, so it
            // works from a dialog click; the observer removes itself once told.
            writer.getLiveData().observeForever(new DismissObserver(this));
        }
    }
}
