/*
 * Result callback for a note delete request. On success it removes the note from the repository
 * and from the activity's list. On error it shows the message. Both paths close the activity's
 * dialog if one exists.
 */
package app.garvotor.listener;

import android.widget.Toast;

import com.selnevio.garvotor.activity.NoteListActivity;

import app.listeners.ResultCallback;
import app.note.callback.NoteRepository;

public class NoteDeleteCallback implements ResultCallback {
    public final NoteListActivity activity;
    public final NoteRepository repository;
    public final String noteId;
    public final int position;

    public NoteDeleteCallback(NoteListActivity activity, NoteRepository repository, String noteId, int position) {
        this.activity = activity;
        this.repository = repository;
        this.noteId = noteId;
        this.position = position;
    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        // The dialog can be null, so each path checks before dismissing.
        if (null != NoteListActivity.getDialog(activity))
            NoteListActivity.getDialog(activity).dismiss();
    }

    @Override
    public void onSuccess(Object resultMsg) {
        // The note is removed locally only after the callback reports success.
        repository.deleteNote(noteId);
        repository.deleteNoteContent(noteId);
        // The position was fixed when the callback was built, so it must still index this note in
        // the list.
        NoteListActivity.getNoteList(activity).remove(position);
        NoteListActivity.getNoteAdapter(activity).notifyDataSetChanged();
        if (null != NoteListActivity.getDialog(activity))
            NoteListActivity.getDialog(activity).dismiss();
    }
}
