/*
 * Operations for listing, uploading and sharing voice notes, each reporting asynchronously through
 * a RecordCallbacks.ResultCallback.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.content.Intent;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.lang.ref.WeakReference;

public interface VoiceNoteActions {
    void loadVoiceNotes(RecordCallbacks.ResultCallback callback);

    void loadVoiceNotesByType(VoiceNoteItem.Type type, RecordCallbacks.ResultCallback callback);

    void uploadVoiceNote(String filePath, RecordCallbacks.ResultCallback callback);

    /**
     * The activity is passed as a WeakReference, so this reference alone does not keep the
     * activity alive.
     */
    void shareVoiceNote(WeakReference<Activity> activityRef, Intent data, RecordCallbacks.ResultCallback callback);
}
