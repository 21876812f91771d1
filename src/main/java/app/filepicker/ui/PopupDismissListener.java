/*
 * Hides a note row's highlight view whenever the popup it belongs to is dismissed, whatever caused
 * the dismissal.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NewNoteItem;

/**
 * When a note's menu closes, its row loses the highlight.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final NoteListFragment owner;
    public final NewNoteItem item;

    public PopupDismissListener(NoteListFragment owner, NewNoteItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDismiss() {
        item.highlightView.setVisibility(View.GONE);
    }
}
