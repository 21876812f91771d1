/*
 * Runnable that saves every note in the list through the fragment's note DAO, first calling
 * getEditorData and setting the normal-save flag to 0.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.Note;

import java.util.Iterator;
import java.util.List;

public class NoteSaveRunnable implements Runnable {

    public final NoteListFragment owner;
    public final List notes;

    public NoteSaveRunnable(NoteListFragment noteListFragment, List notes) {
        this.owner = noteListFragment;
        this.notes = notes;
    }

    @Override
    public void run() {
        for (Iterator it = notes.iterator(); it.hasNext(); ) {
            // Each element is cast to Note; any other type raises ClassCastException partway,
            // after the earlier notes were already saved.
            Note item = (Note) it.next();
            item.getEditorData();
            item.setIsNormalSave(0);
            NoteListFragment.getNoteDao(owner).save(item);
        }
    }
}
