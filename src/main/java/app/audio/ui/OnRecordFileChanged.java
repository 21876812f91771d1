/*
 * Receives the saved file from the writer's LiveData, stores it on the panel and clears the
 * observing flag. If an upload was waiting, the file goes to the ready listener when one is given.
 * Otherwise it is uploaded directly while the record is unfinished, or through uploadRecord once
 * finished. The pending flag is then cleared, so a later file is only stored.
 */
package app.audio.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.io.File;

public class OnRecordFileChanged implements Observer<File> {
    public final AudioRecordManager panel;
    public final AudioRecordManager.OnFileReadyListener fileCallback;

    public OnRecordFileChanged(AudioRecordManager panel, AudioRecordManager.OnFileReadyListener fileCallback) {
        this.panel = panel;
        this.fileCallback = fileCallback;
    }

    @Override
    public void onChanged(@Nullable File file) {
        AudioRecordManager.setObservingOf(panel, false);
        AudioRecordManager.setRecordFileOf(panel, file);
        if (AudioRecordManager.isUploadPendingOf(panel)) {
            if (fileCallback != null) {
                fileCallback.onFileReady(file);
            } else {
                if (!AudioRecordManager.isRecordFinishedOf(panel)) {
                    AudioRecordManager.uploadFileOf(panel, AudioRecordManager.getRecordFileOf(panel));
                } else {
                    panel.uploadRecord();
                }
            }
            AudioRecordManager.setUploadPendingOf(panel, false);
        }
    }
}
