/*
 * A grey text line, hidden until show is called, that renders a reader count through a formatted
 * string resource; the count arrives as text, not as a number.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * The count of a shared notice's readers, inside and outside the app, over its readers list.
 */
public class ReadCountView extends TextView {

    public ReadCountView(Context context) {
        super(context);
        // 12 dp is converted to pixels by the screen density and truncated, so a density of 2.75
        // gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF666666);
        setVisibility(GONE);
    }

    public void setReaderCount(String count) {
        setText(getContext().getString(R.string.notice_reader_count, count));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
