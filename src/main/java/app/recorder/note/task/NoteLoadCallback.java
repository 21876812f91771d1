/*
 * Relays a loaded NoteInfo or an error message to a RecordCallbacks.ResultCallback, and drops the
 * result when the callback is null.
 */
package app.recorder.note.task;

import app.listeners.ResultCallback;

import com.selnevio.garvotor.entity.NoteInfo;

/**
 * Note load callback
 */
public class NoteLoadCallback implements ResultCallback<NoteInfo> {
    public final LeaveTypeColors presenter;
    public final RecordCallbacks.ResultCallback callback;

    public NoteLoadCallback(LeaveTypeColors presenter, RecordCallbacks.ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NoteInfo result) {
        // The note object is passed on as received.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(String message) {
        // Error text is forwarded unchanged.
        if (callback != null) {
            callback.onError(message);
        }
    }
}
