/*
 * A TextView that shows a status message with an icon above the text; the setters return the view
 * so their calls can be chained.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * The empty or error state of a list: an icon over a line of text.
 */
public class StatusView extends TextView {

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView setEmptyText(int text) {
        setText(text);
        return this;
    }

    public StatusView setEmptyIcon(int icon) {
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return this;
    }

    public void setErrorShown(boolean shown) {
        // Showing the error overwrites any text and icon set before, while hiding leaves them as
        // they are, so they come back on the next show unless set again.
        if (shown) {
            setEmptyText(R.string.wf_load_failed).setEmptyIcon(R.drawable.as_nodata_icon);
        }
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
