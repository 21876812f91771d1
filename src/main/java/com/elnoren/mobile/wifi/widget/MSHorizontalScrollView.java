/*
 * A HorizontalScrollView with no behaviour of its own; the AttributeSet constructor lets it be
 * inflated from a layout, where MSHeaderView finds it by id and hands it to the histogram.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the monthly histogram sideways.
 */
public class MSHorizontalScrollView extends HorizontalScrollView {

    public MSHorizontalScrollView(Context context) {
        super(context);
    }

    public MSHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
