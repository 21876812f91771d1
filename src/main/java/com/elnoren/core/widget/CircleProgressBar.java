/*
 * A ProgressBar subclass that adds no behaviour; its constructor passes layout attributes straight
 * through for XML inflation.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round, indeterminate progress indicator.
 */
public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
