/*
 * When a recorded video path arrives, uploads it through LeaveTypeColors.uploadFile as type "3"
 * with the file's byte length, and reports through the stored callback.
 */
package app.recorder.note.task;

import com.selnevio.garvotor.broadcast.RecorderVideoReceiver;

import java.io.File;

/**
 * Video upload callback listener
 */
public class VideoUploadListener implements RecorderVideoReceiver.VideoListener {
    public final LeaveTypeColors presenter;
    public final RecordCallbacks.FinishableCallback callback;

    public VideoUploadListener(LeaveTypeColors presenter, RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onVideoRecorded(String path) {
        File file = new File(path);
        // A path that does not exist is dropped, and the callback hears nothing.
        if (file.exists()) {
            LeaveTypeColors.uploadFile(presenter, path, file.length(), "3", callback);
        }
    }
}
