/*
 * Click handler that starts deletion of one note by passing its id and list position to
 * NoteListActivity.deleteNote.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDeleteClickListener implements View.OnClickListener {
    public final NoteListActivity activity;
    public final String noteId;
    public final int position;

    public NoteDeleteClickListener(NoteListActivity activity, String noteId, int position) {
        this.activity = activity;
        this.noteId = noteId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the id and the position were captured at construction, so they must still describe
        // the same list entry at click time.
        NoteListActivity.deleteNote(activity,noteId, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
