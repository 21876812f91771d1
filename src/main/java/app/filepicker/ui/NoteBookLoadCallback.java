/*
 * Task listener for loading a note book in the note list fragment. It clears the loading flag,
 * saves a successfully loaded book through the note book manager, and then calls onNoteBookLoaded.
 */
package app.filepicker.ui;

import app.base.task.AsyncTaskListener;
import app.base.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public class NoteBookLoadCallback implements AsyncTaskListener {
    public final NoteListFragment fragment;

    public NoteBookLoadCallback(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        if (!ImageLoader.isDestroyed(NoteListFragment.getHostActivity(this.fragment))) {
            // The loading flag is cleared even for a null result, but not when the host activity
            // is destroyed.
            NoteListFragment.setLoading(this.fragment, false);
            if (result != null) {
                TData<NoteBook> td = (TData) result;
                NoteBook noteBook = null;
                // Only a result code of 1 with non-null data updates the manager.
                if (td.getResult() == 1) {
                    noteBook = td.getData();
                    if (noteBook != null) {
                        NoteListFragment.getNoteBookManager(this.fragment).updateNoteBook(noteBook);
                    }
                }
                // Called with null on failure, so the fragment must handle a null book.
                this.fragment.onNoteBookLoaded(noteBook);
            }
        }
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }
}
