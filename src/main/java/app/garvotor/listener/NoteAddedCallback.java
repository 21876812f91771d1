/*
 * Puts a newly added note at the top of the note list and redraws the list; errors are ignored and
 * leave the list as it was.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.listeners.ResultCallback;

public class NoteAddedCallback implements ResultCallback<NoteInfo> {

    public final NoteListActivity activity;

    public NoteAddedCallback(final NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final NoteInfo result) {
        NoteListActivity.getNoteList(activity).add(0, result);
        // The insert notice for position 0 is followed by a full change notice, which makes the
        // adapter rebind every row.
        NoteListActivity.getNoteAdapter(activity).notifyItemInserted(0);
        NoteListActivity.getNoteAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onError(final String errorMessage) {

    }
}
