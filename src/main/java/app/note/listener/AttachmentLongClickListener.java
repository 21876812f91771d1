/*
 * Handles a long press on an attachment view by calling the book's long-click callback, but only
 * when ViewAttachmentNoteBook.getLongClickListener(book) is non-null.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentNoteBook book;

    public AttachmentLongClickListener(ViewAttachmentNoteBook book) {
        this.book = book;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentNoteBook.getLongClickListener(book) == null) return true;
        ViewAttachmentNoteBook.getLongClickCallback(book).onLongClick();
        // Both paths return true, so every long press counts as consumed and no further long-click
        // handling runs for this view.
        return true;
    }
}
