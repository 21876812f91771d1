package app.main.mobile.note;

import com.elnoren.mobile.note.NoteBook;

/**
 * What a note list page does for its rows and its bottom bar: open a notebook, end a load,
 * confirm the picked items.
 */
public interface NoteListCallbacks {
    void openNoteBook(NoteBook noteBook);

    void stopRefreshing();

    void confirmSelection();
}
