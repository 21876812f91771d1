package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

import app.filepicker.ui.NoteDragHelper;

/**
 * The web view of a note's page. While text is being selected in it, its drag helper hooks the
 * selection's popups, so that a drag near the list's edge scrolls the list (NoteDragHelper).
 */
public class NoteDetailWebView extends WebView {
    private NoteDragHelper dragHelper;

    public NoteDetailWebView(Context context) {
        super(context);
    }

    public NoteDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoteDragTouchHelper(NoteDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        if (dragHelper != null && !dragHelper.isAttached()) {
            // The selection's popups are shown after this returns.
            post(dragHelper::attachToPopups);
        }
        return mode;
    }
}
