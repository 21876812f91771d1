/*
 * Reloads the note list after an upload broadcast, whether it succeeded or failed.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;

public class NoteUploadListener implements UploadBroadCastReceiver.UploadCallback {
    private final NoteListActivity activity;

    public NoteUploadListener(NoteListActivity noteListActivity) {
        activity = noteListActivity;
    }

    @Override
    public void onUploadSuccess(String result) {
        // The result text is not used. Both outcomes run the same reload, so the list reflects the
        // server state either way.
        NoteListActivity.loadNotes(activity, true, true);
    }

    @Override
    public void onUploadFailed(String result) {
        NoteListActivity.loadNotes(activity, true, true);
    }
}
