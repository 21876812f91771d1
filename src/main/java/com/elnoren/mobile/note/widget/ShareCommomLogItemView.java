/*
 * A tappable two-line row for a shared note: refreshView copies the title and writer name from the
 * note given to setNoteInfo, and a tap hands that same note to the listener.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteInfo;

import app.filepicker.ContentItemListener;

/**
 * A row of the notes shared with the user: the note's title and who wrote it; a tap tells the
 * listener.
 */
public class ShareCommomLogItemView extends LinearLayout {
    private final TextView title;
    private final TextView writer;
    private NoteInfo noteInfo;
    private ContentItemListener listener;

    public ShareCommomLogItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp in pixels; at density 2.0 this is 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        writer = new TextView(context);
        addView(title);
        addView(writer);
        // Reads both fields at tap time, so a later setNoteInfo or listener change takes effect;
        // with no listener a tap does nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentItemClick(noteInfo);
            }
        });
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public void setContentItemListener(ContentItemListener listener) {
        this.listener = listener;
    }

    /**
     * setNoteInfo must come first; with no note set this throws.
     */
    public void refreshView() {
        title.setText(noteInfo.getTitle());
        writer.setText(noteInfo.getCreaterName());
    }
}
