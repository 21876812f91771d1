package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The HTML editor's floating recorder (the HTML editor part writes it): three buttons whose taps
 * go to its record listener.
 */
public class RecordFloatView extends FrameLayout {
    public OnRecordClickListener recordClickListener;

    public RecordFloatView(Context context) {
        super(context);
    }

    public RecordFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRecordClickListener {
        void onFirstButtonClick();

        void onSecondButtonClick();

        void onThirdButtonClick();
    }
}
