/*
 * Adds note-detail screen operations on top of INoteDetailView: the note id, status updates, menu
 * visibility, loading dialogs, results, errors, and empty or cleared content.
 */
package app.note.view;

import com.selnevio.garvotor.activity.view.INoteDetailView;

public interface NoteDetailExtView extends INoteDetailView {
    void setNoteId(long noteId);

    void updateNoteStatus(long noteId, String title, int newStatus);

    void hideMenu();

    void showMenu();

    void showDialog(boolean showLoading, String title, String message);

    void showResult(boolean success, String message);

    void showError(String error);

    void showEmpty();

    void clearContent();
}
