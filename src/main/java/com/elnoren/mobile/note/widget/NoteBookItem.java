package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteBook;

/**
 * A notebook's row: a check box (shown while picking), its name with the count of its notes, and
 * an arrow (indicatorView) into it. checkView marks the notebook a note lies in, actionView is the
 * row's slide-out action.
 */
public class NoteBookItem extends LinearLayout {
    public final CheckBox checkBox;
    public final ImageView checkView;
    public final TextView actionView;
    public final TextView indicatorView;
    private final TextView nameView;

    public NoteBookItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFAFAFA);
        setPadding(32, 28, 32, 28);
        checkBox = new CheckBox(context);
        checkBox.setFocusable(false);
        checkBox.setVisibility(GONE);
        addView(checkBox);
        checkView = new ImageView(context);
        checkView.setVisibility(GONE);
        addView(checkView);
        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(16);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new TextView(context);
        actionView.setVisibility(GONE);
        addView(actionView);
        indicatorView = new TextView(context);
        indicatorView.setText(">");
        indicatorView.setTextColor(0xFF868686);
        addView(indicatorView);
    }

    public void setNoteBook(NoteBook noteBook) {
        nameView.setText(noteBook.getName() + " (" + noteBook.getNumCount() + ")");
    }
}
