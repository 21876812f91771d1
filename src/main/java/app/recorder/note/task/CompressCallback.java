/*
 * Hands a finished compressed file to LeaveTypeColors.uploadFile with its absolute path, byte
 * length and type "1", so upload results and compression errors both reach one FinishableCallback.
 */
package app.recorder.note.task;

import java.io.File;

import media.compress.listener.FileSaveCallback;

/**
 * Compression callback
 */
public class CompressCallback implements FileSaveCallback {
    public final LeaveTypeColors presenter;
    public final RecordCallbacks.FinishableCallback callback;

    public CompressCallback(LeaveTypeColors presenter, RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFileReady(File file) {
        LeaveTypeColors.uploadFile(presenter, file.getAbsolutePath(), file.length(), "1", callback);
    }

    @Override
    public void onError(Throwable e) {
        // Compression failures reach the caller as the throwable's toString text, and onStart does
        // nothing.
        callback.onError(e.toString());
    }
}
