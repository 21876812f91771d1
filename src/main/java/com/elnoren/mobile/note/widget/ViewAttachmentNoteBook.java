/*
 * A notebook card that shows the notebook's name. Long presses go to an
 * AttachmentLongClickListener built with this view, and the two static getters hand out the
 * callback set through setOnLongClickCallback.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteBook;

import app.note.listener.AttachmentLongClickListener;

/**
 * The card of a notebook shared as an attachment: its name; a long press goes to the card's
 * long-click callback.
 */
public class ViewAttachmentNoteBook extends LinearLayout {

    public interface OnLongClickCallback {
        void onLongClick();
    }

    private final TextView nameView;
    private OnLongClickCallback longClickCallback;

    public ViewAttachmentNoteBook(Context context) {
        super(context);
        nameView = new TextView(context);
        addView(nameView);
        setOnLongClickListener(new AttachmentLongClickListener(this));
    }

    public void bind(NoteBook noteBook) {
        nameView.setText(noteBook.getName());
    }

    /**
     * May stay null; both static getters then return null.
     */
    public void setOnLongClickCallback(OnLongClickCallback callback) {
        longClickCallback = callback;
    }

    /**
     * Returns the same callback as getLongClickCallback.
     */
    public static OnLongClickCallback getLongClickListener(ViewAttachmentNoteBook view) {
        return view.longClickCallback;
    }

    public static OnLongClickCallback getLongClickCallback(ViewAttachmentNoteBook view) {
        return view.longClickCallback;
    }
}
