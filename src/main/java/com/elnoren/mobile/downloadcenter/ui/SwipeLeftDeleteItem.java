/*
 * Lays its children out side by side in one row: child 0 takes the full width, and the others sit
 * past the right edge at their own width and the row's height. A horizontal drag beyond the touch
 * slop is intercepted and scrolls the row left by up to the total width of the visible buttons. On
 * release the row snaps fully open or shut at the halfway point. canSlide gates both the intercept
 * and the sliding, and downX and downScroll, taken at ACTION_DOWN, anchor each drag.
 */
package com.elnoren.mobile.downloadcenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills it and whose other children, its buttons, lie to its right:
 * dragged left (while it may slide) it shows them, and tells its listener it was opened.
 */
public class SwipeLeftDeleteItem extends ViewGroup {

    public interface OnSwipeListener {
        void onSwipe(View side);
    }

    private OnSwipeListener listener;
    private boolean canSlide;
    private float downX;
    private int downScroll;
    private boolean dragging;

    public SwipeLeftDeleteItem(Context context) {
        super(context);
    }

    public SwipeLeftDeleteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    /**
     * Sums the measured widths of the non-GONE children after the first; this is the furthest the
     * row can scroll.
     */
    private int buttonsWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        // The content is forced to the row's exact width, and its measured height then sets the
        // height of the row and of the buttons.
        measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Buttons are measured with an UNSPECIFIED width so each takes the width it wants.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children are placed from x = 0 with no padding, so the buttons land past the
                // right edge and appear only by scrolling.
                child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
                x += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Keeping the starting scroll lets a drag on a row that is already open continue from
            // its current offset.
            downScroll = getScrollX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && canSlide
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSlide) {
            return super.onTouchEvent(event);
        }
        int max = buttonsWidth();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The offset follows the finger. With max 200, downScroll 0 and downX 300, a finger at
            // 180 scrolls to 120; dragging right of the start clamps to 0, and dragging further
            // left clamps to 200.
            scrollTo(Math.max(0, Math.min(max, (int) (downScroll + downX - event.getX()))), 0);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // With max 200 the row opens past 100 and closes at 100 or less. The listener hears
            // only openings, never closings.
            boolean open = getScrollX() > max / 2;
            scrollTo(open ? max : 0, 0);
            if (open && listener != null) {
                listener.onSwipe(this);
            }
            dragging = false;
        }
        // Returning true keeps the rest of the gesture coming to this view while sliding is
        // allowed.
        return true;
    }
}
