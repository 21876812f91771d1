package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.widget.TextView;

import app.note.listener.ContentTextRunnable;

/**
 * A note's text, given as HTML: it is shown once the view is laid out (ContentTextRunnable).
 */
public class ContentTextViewNew extends TextView {
    public CharSequence displaySource;

    public ContentTextViewNew(Context context) {
        super(context);
    }

    public void setContent(CharSequence source) {
        displaySource = source;
        post(new ContentTextRunnable(this));
    }

    public static TextView getDisplayTarget(ContentTextViewNew view) {
        return view;
    }
}
