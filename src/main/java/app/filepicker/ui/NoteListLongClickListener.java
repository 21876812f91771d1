/*
 * Handles long presses on the note list and returns true on every path, so each press is consumed.
 * A note gets a context menu. The notebooks with cids "-2" and "-3" get nothing. Any other item
 * enters slide mode at its position while a search runs, or otherwise opens the notebook detail
 * screen.
 */
package app.filepicker.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NewNoteItem;

/**
 * 笔记列表长按监听
 */
public class NoteListLongClickListener implements AdapterView.OnItemLongClickListener {

    public final NoteListFragment owner;

    public NoteListLongClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // In choice mode, and on header rows, the long press is swallowed without any action.
        if (NoteListFragment.isChoiceMode(owner) || position < NoteListFragment.getListView(owner).getHeaderViewsCount()) {
            return true;
        }

        if (NoteListFragment.getNoteBook(owner) == null) {
            // When no notebook is set, a root notebook is prepared before the pressed item is
            // inspected.
            NoteListFragment.prepareRootNoteBook(owner);
        }

        Object pressed = parent.getItemAtPosition(position);
        if (pressed instanceof NoteBook) {
            NoteBook nb = (NoteBook) pressed;
            if (TextUtils.equals(nb.getCid(), "-2")
                    || TextUtils.equals(nb.getCid(), "-3")) {
                return true;
            }
        }

        if (pressed instanceof Note) {
            // Note rows must be NewNoteItem views for this cast to work. The search-active flag is
            // passed along with the note.
            NewNoteItem item = (NewNoteItem) view;
            Note note = (Note) pressed;
            NoteListFragment.showNoteMenuFor(owner, note, item, NoteListFragment.isSearchActive(owner));
            return true;
        } else if (NoteListFragment.isSearchRunning(owner)) {
            NoteListFragment.getListView(owner).setSlidePosition(position);
            owner.startSlideMode();
        } else {
            // The open slide is closed before the notebook detail screen is launched.
            NoteListFragment.getListView(owner).closeSlide();
            NoteListFragment.launchNoteBookDetailFor(owner);
        }

        return true;
    }
}
