/*
 * Stand-in for FingerPanGroup, a layout of a modified subsampling-scale-image-view build (not in
 * the served library): dragging its content down moves it and fades the background (the listener
 * gets the alpha); released far enough, the listener is told to close.
 */
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FingerPanGroup extends FrameLayout {
    public interface onAlphaChangedListener {
        void onAlphaChanged(float alpha);

        void onFinishAction();
    }

    private onAlphaChangedListener listener;
    private boolean touchEnabled = true;
    private float downY;
    private float downX;
    private boolean dragging;

    public FingerPanGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled || event.getPointerCount() > 1) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getRawY() - downY;
            dragging = dy > 50 && dy > 2 * Math.abs(event.getRawX() - downX) && !canScrollUp();
        }
        return dragging;
    }

    private boolean canScrollUp() {
        View child = getChildCount() == 0 ? null : getChildAt(0);
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = Math.max(0, event.getRawY() - downY);
        View child = getChildCount() == 0 ? null : getChildAt(0);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (child != null) {
                child.setTranslationY(dy);
            }
            if (listener != null) {
                listener.onAlphaChanged(1 - Math.min(1, dy / Math.max(1, getHeight())));
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (dy > getHeight() / 5f && listener != null) {
                listener.onFinishAction();
            } else {
                if (child != null) {
                    child.setTranslationY(0);
                }
                if (listener != null) {
                    listener.onAlphaChanged(1);
                }
            }
        }
        return true;
    }
}
