package com.selnevio.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that a swipe to the left opens: its last child (the row) slides aside and shows the first
 * (its menu, at the right); a swipe to the right or close() closes it.
 */
public class SwipeItemLayout extends FrameLayout {

    public enum Mode {
        RESET, FLING
    }

    private final int touchSlop;
    private float downX;
    private boolean closed = true;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isClosed() {
        return closed;
    }

    /** The row slides left by its menu's width. */
    public void open() {
        getChildAt(getChildCount() - 1).setTranslationX(-getChildAt(0).getWidth());
        closed = false;
    }

    public void close() {
        getChildAt(getChildCount() - 1).setTranslationX(0);
        closed = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = event.getX() - downX;
            if (moved < -touchSlop) {
                open();
            } else if (moved > touchSlop) {
                close();
            } else {
                performClick();
            }
        }
        return true;
    }
}
