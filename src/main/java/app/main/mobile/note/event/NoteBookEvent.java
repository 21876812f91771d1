package app.main.mobile.note.event;

import android.app.Activity;

import com.elnoren.mobile.note.NoteBook;

/**
 * A notebook was chosen in a list page of the activity; without a notebook the chain of list
 * pages closes.
 */
public class NoteBookEvent {
    private final Activity activity;
    private final NoteBook noteBook;

    public NoteBookEvent(Activity activity, NoteBook noteBook) {
        this.activity = activity;
        this.noteBook = noteBook;
    }

    public Activity getActivity() {
        return activity;
    }

    public NoteBook getNoteBook() {
        return noteBook;
    }
}
