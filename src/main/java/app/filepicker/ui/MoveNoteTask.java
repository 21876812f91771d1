/*
 * Background job that performs the move chosen in the folder picker. onPreExecute shows the
 * loading overlay. doInBackground moves the selected notes, then the selected folders, through the
 * DAOs; for each group it first flags the source folder of the first item with setCanSync(1).
 * onPostExecute starts both syncs, sets the activity result and finishes the activity. All state
 * is read from the fragment through its static accessors.
 */
package app.filepicker.ui;

import app.common.util.StringUtils;
import app.main.mobile.note.NotePager;
import app.main.mobile.note.NoteSyncManager;
import app.mobile.main.note.event.NoteUpdateEvent;
import note.sync.NoteManager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoveNoteTask extends AsyncTask<Void, Void, Void> {
    public final MoveNoteFolderFragment fragment;
    public final NoteBook targetBook;

    public MoveNoteTask(MoveNoteFolderFragment fragment, NoteBook targetBook) {
        this.fragment = fragment;
        this.targetBook = targetBook;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Only the first note is looked up again by cid, so the flagged folder is the one stored
        // in the database, not the one on the passed copy.
        if (MoveNoteFolderFragment.getSelectedNotes(fragment) != null && !MoveNoteFolderFragment.getSelectedNotes(fragment).isEmpty()) {
            Note firstNote = (Note) MoveNoteFolderFragment.getSelectedNotes(fragment).get(0);
            String cloudId;
            Note note = MoveNoteFolderFragment.getNoteDao(fragment).getNoteByCid(firstNote.getCid());
            if (note != null) {
                cloudId = note.getNotebookCid();
                if (!StringUtils.isEmpty(cloudId)) {
                    NoteBook nb = MoveNoteFolderFragment.getNoteBookDao(fragment).getNoteBookByCid(cloudId);

                    if (nb != null) {
                        nb.setCanSync(1);
                        MoveNoteFolderFragment.getNoteBookDao(fragment).updateNoteBook(nb);
                    }
                }
            }
            // All selected notes move in one DAO call to the target cid; a root target passes its
            // empty cid.
            MoveNoteFolderFragment.getNoteDao(fragment).moveNotes(MoveNoteFolderFragment.getSelectedNotes(fragment), targetBook.getCid());
        }

        if (MoveNoteFolderFragment.getSelectedNoteBooks(fragment) != null && !MoveNoteFolderFragment.getSelectedNoteBooks(fragment).isEmpty()) {
            // The parent of the first selected folder, as stored in the database, is flagged with
            // setCanSync(1) before the folders move.
            NoteBook firstBook = (NoteBook) MoveNoteFolderFragment.getSelectedNoteBooks(fragment).get(0);

            NoteBook nb = MoveNoteFolderFragment.getNoteBookDao(fragment).getNoteBookByCid(firstBook.getCid());
            if (nb != null) {
                String pCid = nb.getPcid();
                if (!StringUtils.isEmpty(pCid)) {
                    NoteBook pNb = MoveNoteFolderFragment.getNoteBookDao(fragment).getNoteBookByCid(pCid);

                    if (pNb != null) {
                        pNb.setCanSync(1);
                        MoveNoteFolderFragment.getNoteBookDao(fragment).updateNoteBook(pNb);
                    }
                }
            }
            // When the target is the current parent folder, the fragment's notePager receives the
            // selection. Otherwise a new NotePager is built over the folders listed for
            // targetBook's pcid, refreshed and given the selection.
            if (StringUtils.isEqual(targetBook.getCid(), MoveNoteFolderFragment.getParentCid(fragment))) {
                MoveNoteFolderFragment.getNoteBookAdapter(fragment).setSelected(MoveNoteFolderFragment.getSelectedNoteBooks(fragment));
            }
            else {
                List<NoteBook> books = MoveNoteFolderFragment.getNoteBookDao(fragment).listChildNoteBooks(targetBook.getPcid());

                NotePager adapter = new NotePager(fragment.getContext(), books);
                adapter.refresh();
                adapter.setSelected(MoveNoteFolderFragment.getSelectedNoteBooks(fragment));
            }

            // Each folder is re-parented under the target. When the target has a non-empty cid,
            // the folder also copies the target's opened state, friend, circle, department and
            // user group ids, introduce, tag, operable and displayable values. Moving to the root
            // changes only the parent.
            for (int i = 0; i < MoveNoteFolderFragment.getSelectedNoteBooks(fragment).size(); i++) {
                NoteBook book = (NoteBook) MoveNoteFolderFragment.getSelectedNoteBooks(fragment).get(i);
                book.setPcid(targetBook.getCid());
                if (!StringUtils.isEmpty(targetBook.getCid())) {
                    book.setOpenedState(targetBook.getOpenedState());
                    book.setFriendsGroupIds(targetBook.getFriendsGroupIds());
                    book.setCircleGroupIds(targetBook.getCircleGroupIds());
                    book.setDeptIds(targetBook.getDeptIds());
                    book.setUsersGroupId(targetBook.getUsersGroupId());
                    book.setIntroduce(targetBook.getIntroduce());
                    book.setTag(targetBook.getTag());
                    book.setOperable(targetBook.getOperable());
                    book.setDisplayable(targetBook.getDisplayable());
                }
                // Each folder is saved separately, after all its fields are set.
                MoveNoteFolderFragment.getNoteBookDao(fragment).saveNoteBook(book);
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        MoveNoteFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the UI thread once the DAO writes are done, so both syncs start after the move
        // has been written.
        NoteManager.getInstance(MoveNoteFolderFragment.getActivity(fragment)).syncNotes();

        NoteSyncManager.getInstance(MoveNoteFolderFragment.getActivity(fragment)).sync();

        // A single-note move returns the note with its notebook cid set to the target and posts a
        // NoteUpdateEvent on the default EventBus. Multi-item moves return only RESULT_OK.
        if (MoveNoteFolderFragment.getSelectedNote(fragment) != null) {
            Intent intent = new Intent();
            MoveNoteFolderFragment.getSelectedNote(fragment).setNotebookCid(targetBook.getCid());
            intent.putExtra("note", MoveNoteFolderFragment.getSelectedNote(fragment));
            MoveNoteFolderFragment.getActivity(fragment).setResult(Activity.RESULT_OK, intent);

            EventBus.getDefault().post(new NoteUpdateEvent(MoveNoteFolderFragment.getSelectedNote(fragment)));
        }
        else {
            MoveNoteFolderFragment.getActivity(fragment).setResult(Activity.RESULT_OK);
        }

        MoveNoteFolderFragment.getActivity(fragment).finish();
    }
}
