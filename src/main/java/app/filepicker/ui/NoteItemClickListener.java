/*
 * Handles taps on the note list. Header rows are ignored. A notebook row toggles its selection or
 * opens the notebook. A note row toggles its selection in choice mode, opens the editor when the
 * current notebook has cid "-2", or otherwise opens the note viewer. The viewer is given the
 * fragment's current notebook, or else the note's own notebook looked up in the manager, or else a
 * root placeholder. Every return path calls onItemClickExit to pair with the onItemClickEnter at
 * the top.
 */
package app.filepicker.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 笔记项点击监听器
 */
@NBSInstrumented
public class NoteItemClickListener implements AdapterView.OnItemClickListener {

    public final NoteListFragment owner;

    public NoteItemClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions below the header count are header views, not adapter items, so they return
        // before getItemAtPosition is called.
        if (position < NoteListFragment.getListView(owner).getHeaderViewsCount()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // While search is on, the create-note flow starts, and the tapped item is still handled
        // afterwards.
        if (NoteListFragment.isSearchOn(owner)) {
            NoteListFragment.startCreateNoteFlow(owner);
        }

        Object item = parent.getItemAtPosition(position);
        if (item instanceof NoteBook) {
            NoteBook nb = (NoteBook) item;
            // The view is cast to NoteBookItem, so notebook rows must use that widget. A checked
            // box toggles the selection instead of opening the notebook.
            boolean checked = ((NoteBookItem) view).checkBox.isChecked();
            if (checked) {
                NoteListFragment.toggleNoteBookSelectionFor(owner, nb);
            } else {
                owner.openNoteBook(nb);
            }
        } else if (item instanceof Note) {
            Note note = (Note) item;

            // Choice mode takes priority over opening, so the tap only toggles the note's
            // selection.
            if (NoteListFragment.isChoiceMode(owner)) {
                NoteListFragment.toggleNoteSelectionFor(owner, note);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            // 草稿箱
            if (NoteListFragment.getNoteBook(owner) != null && TextUtils.equals(NoteListFragment.getNoteBook(owner).getCid(), "-2")) {
                // The note opens in CreateNoteActivity in edit mode with editPos -1 and the draft
                // flags set. It starts with request code 679, so the result comes back to the
                // owner fragment.
                Intent intent = new Intent(NoteListFragment.getHostActivity(owner), CreateNoteActivity.class);
                intent.putExtra("editMode", true);
                intent.putExtra("editPos", -1);
                intent.putExtra("note", note);
                intent.putExtra("isSaveDraft", true);
                intent.putExtra("isShowSaveDraftPmt", true);
                owner.startActivityForResult(intent, 679);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            // When the edit status is nonzero, the notes are loaded from search for this cid
            // before the viewer opens.
            if (note.getEditStatus() != 0) {
                NoteListFragment.loadNotesFromSearchFor(owner, note.getCid(), false);
            }

            Intent intent = new Intent(NoteListFragment.getHostActivity(owner), ShowNoteActivity.class);
            intent.putExtra("noteId", note.getCid());
            if (NoteListFragment.getNoteBook(owner) != null) {
                intent.putExtra("notebookCid", NoteListFragment.getNoteBook(owner).getCid());
                intent.putExtra("notebookName", NoteListFragment.getNoteBook(owner).getName());
            } else {
                // With no current notebook, the note's own notebookCid is resolved. A cid the
                // manager does not know falls back to an empty cid and the fixed root-directory
                // label.
                String cid = note.getNotebookCid();
                NoteBook nb = NoteListFragment.getNoteBookManager(owner).getNoteBookByCid(cid);
                if (nb != null) {
                    intent.putExtra("notebookCid", nb.getCid());
                    intent.putExtra("notebookName", nb.getName());
                } else {
                    intent.putExtra("notebookCid", "");
                    intent.putExtra("notebookName", "根目录");
                }
            }
            owner.startActivity(intent);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
