package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;

/**
 * A notebook row's arrow: looks into the notebook to move the items into one of its notebooks.
 */
public class FolderOpenClickListener implements View.OnClickListener {
    public final NoteBookAdapter.Listener listener;
    public final NoteBook book;

    public FolderOpenClickListener(NoteBookAdapter.Listener listener, NoteBook book) {
        this.listener = listener;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMoveFolder(book);
        }
    }
}
