package com.selnevio.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeItemLayout extends FrameLayout {

    public enum Mode {
        RESET, FLING
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
