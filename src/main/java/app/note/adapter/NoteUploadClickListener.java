/*
 * Starts uploading a note when its row's upload control is clicked. Rapid repeat clicks are
 * dropped through ClickUtils.isFastClick. The note at the tagged position is reloaded from
 * NoteRepository by id, and nothing is done if its stored status is already 4. Otherwise the
 * listener sets status 4 on the reloaded note, puts it into the adapter's list, writes the status
 * to the repository, refreshes the row and starts UploadService for the note id.
 */
package app.note.adapter;

import android.view.View;

import app.note.callback.NoteRepository;
import app.util.ClickUtils;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.UploadService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteUploadClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;

    public NoteUploadClickListener(NoteAdapter noteAdapter) {
        adapter = noteAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (!ClickUtils.isFastClick()) {
            int indexTag = (Integer) view.getTag();
            NoteInfo note = (NoteInfo) NoteAdapter.getNoteList(this.adapter).get(indexTag);
            NoteRepository repository = new NoteRepository(NoteAdapter.getContext(this.adapter));
            // The status check uses the repository copy rather than the list entry, which may lag
            // behind stored changes.
            NoteInfo newNote = repository.getNoteInfo(note.getNoteId());
            if (newNote.getStatu()==4){
                // The early return needs its own exit call to keep the instrumentation hooks
                // paired.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            newNote.setStatu(4);
            // Replacing the list entry makes the refreshed row bind the reloaded note with its new
            // status.
            NoteAdapter.getNoteList(this.adapter).set(indexTag,newNote);
            repository.updateStatus(newNote.getNoteId(), 4);
            adapter.notifyItemChanged(indexTag);
            UploadService.startUpload(NoteAdapter.getContext(adapter), newNote.getNoteId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
