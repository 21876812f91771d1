/*
 * Routes away from the transition screen once a note lookup for a person finishes, and finishes
 * the transition screen in every success case. The result serves only as a null check: null opens
 * the recording screen asking it to restore; otherwise an error note for the same person reopens
 * recording on that note, and without one the player opens.
 */
package app.garvotor.listener;

import android.content.Intent;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.TransitionActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.listeners.ResultCallback;

public class TransitionResultCallback implements ResultCallback<NoteInfo> {

    public final TransitionActivity activity;
    public final String personId;
    public final String classId;

    public TransitionResultCallback(final TransitionActivity activity,
                                    final String personId,
                                    final String classId) {
        this.activity = activity;
        this.personId = personId;
        this.classId = classId;
    }

    @Override
    public void onSuccess(final NoteInfo result) {
        if (result == null) {
            // The recording intent marks the note local with no error and sets needRestore, so the
            // recording screen is asked to restore earlier work.
            final Intent toRecording = new Intent(activity, GarvoTorActivity.class);
            toRecording.putExtra("classId", classId);
            toRecording.putExtra("local", true);
            toRecording.putExtra("hasError", false);
            toRecording.putExtra("personId", personId);
            toRecording.putExtra("needRestore", true);
            activity.startActivity(toRecording);
            activity.finish();
        } else {
            // The error note is looked up by person id alone, not taken from the result passed in.
            final NoteInfo error = TransitionActivity.getNoteStore(activity).getErrorNote(personId);
            if (error != null) {
                final Intent intent = new Intent(activity, GarvoTorActivity.class);
                intent.putExtra("hasError", true);
                intent.putExtra("classId", classId);
                intent.putExtra("local", true);
                intent.putExtra("personId", personId);
                intent.putExtra("noteId", error.getNoteId());
                activity.startActivity(intent);
            } else {
                // With no error note, the player gets judgeClass and the same person as both
                // personId and writer.
                final Intent toPlayer = new Intent(activity, PlayerActivity.class);
                toPlayer.putExtra("classId", classId);
                toPlayer.putExtra("local", true);
                toPlayer.putExtra("personId", personId);
                toPlayer.putExtra("judgeClass", true);
                toPlayer.putExtra("writer", personId);
                activity.startActivity(toPlayer);
            }
            activity.finish();
        }
    }

    @Override
    public void onError(final String error) {
    }
}
