/*
 * Finishes a note deletion once the repository result arrives. On success it removes the
 * presenter's current file from disk, then asks the NoteRepository to delete the note and its
 * local copy for the same path, and reports a fixed message.
 */
package app.recorder.note.task;

import android.text.TextUtils;

import java.io.File;

import app.listeners.ResultCallback;
import app.note.callback.NoteRepository;

/**
 * Delete note callback
 */
public class DeleteNoteCallback implements ResultCallback {
    public final LeaveTypeColors presenter;
    public final NoteRepository store;
    public final String path;
    public final RecordCallbacks.ResultCallback callback;

    public DeleteNoteCallback(LeaveTypeColors presenter, NoteRepository store,
                              String path, RecordCallbacks.ResultCallback callback) {
        this.presenter = presenter;
        this.store = store;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        if (callback != null) {
            // Both outcomes go to the callback's onSuccess, each with its own fixed message, and a
            // null callback gets nothing.
            callback.onSuccess("删除失败");
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Skipped when presenter.filePath is null or empty; the result of delete() is not checked
        // before the store calls run.
        if (!TextUtils.isEmpty(presenter.filePath)) {
            File file = new File(presenter.filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        store.deleteNote(path);
        store.removeLocal(path);
        if (callback != null) {
            callback.onSuccess("删除成功");
        }
    }
}
