/*
 * Adapter action listener that turns a delete request for a row into a confirm dialog for that
 * note.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.note.adapter.NoteAdapter;

public class NoteItemDeleteListener implements NoteAdapter.OnNoteActionListener {
    public final NoteListActivity activity;

    public NoteItemDeleteListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        NoteInfo remove = NoteListActivity.getNoteList(activity).get(position);
        // The note id is read from the current list at this position and handed on together with
        // the position.
        NoteListActivity.showDeleteDialog(activity, remove.getNoteId(), position);
    }

    /**
     * Other row actions need no handling here.
     */
    @Override
    public void onItemIgnored(int position) {
    }
}
