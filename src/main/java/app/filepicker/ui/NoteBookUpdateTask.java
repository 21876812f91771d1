/*
 * Writes one notebook through the list fragment's notebook manager on a background thread, then
 * reloads the fragment's notes back on the main thread.
 */
package app.filepicker.ui;

import android.os.AsyncTask;

import com.elnoren.mobile.note.NoteBook;

/**
 * Stores a changed notebook on the device, then reloads the list.
 */
public class NoteBookUpdateTask extends AsyncTask<Void, Void, Void> {
    public final NoteListFragment owner;
    public final NoteBook noteBook;

    public NoteBookUpdateTask(NoteListFragment owner, NoteBook noteBook) {
        this.owner = owner;
        this.noteBook = noteBook;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        NoteListFragment.getNoteBookManager(owner).updateNoteBook(noteBook);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The fragment may have been removed while the write ran, in which case no reload happens.
        if (owner.isAdded()) {
            NoteListFragment.reloadNotesFor(owner);
        }
    }
}
