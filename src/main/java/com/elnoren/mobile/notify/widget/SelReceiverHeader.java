/*
 * Stacks one clickable text row per string resource id given to setTypes. A tap reports that row's
 * resolved text, not the resource id, to the listener.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The receiver picker's rows of receiver types; a tap hands the row's text on as its tag. */
public class SelReceiverHeader extends LinearLayout {

    public interface OnTypeSelectedListener {
        void onReceiverTypeSelected(String tag);
    }

    private OnTypeSelectedListener listener;

    public SelReceiverHeader(Context context) {
        this(context, null);
    }

    public SelReceiverHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /** One row a type, by its string. */
    public void setTypes(int... types) {
        // Each call replaces the old rows, so calling setTypes again does not duplicate them, and
        // a call with no ids leaves the header empty.
        removeAllViews();
        for (int type : types) {
            TextView row = new TextView(getContext());
            String tag = getContext().getString(type);
            row.setText(tag);
            row.setTextSize(16);
            row.setPadding(32, 28, 32, 28);
            // The tag is captured per row, but the listener is read at tap time, so a listener set
            // after setTypes still receives the taps.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReceiverTypeSelected(tag);
                }
            });
            addView(row);
        }
    }
}
