/*
 * Lets ViewDragHelper drive a left-edge drag of the one wrapped view. Touches reach the helper
 * only while the gesture is enabled and a view is wrapped. The callback limits movement to the
 * range from 0 to the width, and computeScroll keeps the settle animation running after release.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a fragment's view so that a drag from the left edge slides it to the right. Released
 * past a third of the width, the view slides out and the listeners hear of it: onSwipeBack(), and
 * onViewSwipeFinished(true); otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Told once a swipe has carried the view off screen. */
    public interface OnSwipeBackListener {
        void onSwipeBack();
    }

    /** Follows the view while it is dragged and hears where it came to rest. */
    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);

        void onViewSwipeFinished(boolean isEnd);
    }

    /**
     * Created in the constructor with edge tracking for the left edge only, which tryCaptureView
     * relies on.
     */
    private final ViewDragHelper dragHelper;
    private View contentView;
    /**
     * False by default, so a new layout ignores swipes until enableSwipeBack or
     * setEnableGesture(true) is called.
     */
    private boolean enableGesture;
    private OnSwipeBackListener onSwipeBackListener;
    private SwipeBackListener swipeBackListener;
    /**
     * Set the first time the view reaches the right edge in a drag and reset on each new capture,
     * so the finish notice fires once per drag.
     */
    private boolean swipedOut;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Turns the gesture on. */
    public void enableSwipeBack() {
        setEnableGesture(true);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        onSwipeBackListener = listener;
    }

    /**
     * Both overloads share a name, and the argument's type decides which listener is set; both
     * listeners can be held at once.
     */
    public void setOnSwipeBackListener(SwipeBackListener listener) {
        swipeBackListener = listener;
    }

    /** Puts view inside this layout and returns the layout, to be returned from onCreateView. */
    public View wrap(View view) {
        contentView = view;
        // Fills the layout, so the drag range, which is taken from this layout's width, matches
        // the view.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Claims every event while the gesture is enabled, so the helper sees the whole gesture
        // from down to up.
        return true;
    }

    @Override
    public void computeScroll() {
        // Stays true while the settle started at release is still moving; each frame repositions
        // the view, which calls onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a pointer that went down on the left edge can capture the view, so a drag that
            // starts mid-screen never moves it.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            swipedOut = false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0 to width, so the view cannot be dragged past the left edge or
            // beyond one width.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (swipeBackListener != null && getWidth() > 0) {
                // Both values are the same fraction: for example, left 270 in a 1080-wide layout
                // gives 0.25.
                float fraction = (float) left / getWidth();
                swipeBackListener.onViewPositionChanged(fraction, fraction);
            }
            // Reached when the settle ends at the right edge; the flag stops later position calls
            // in the same drag from repeating the notice.
            if (left >= getWidth() && getWidth() > 0 && !swipedOut) {
                swipedOut = true;
                finishSwipe(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Ends the swipe when the view is released past a third of the width (past 360 in a
            // 1080 layout) or flung right at more than four times the helper's minimum velocity.
            boolean end = releasedChild.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 4;
            dragHelper.settleCapturedViewAt(end ? getWidth() : 0, 0);
            // A slide back is reported at release, while a slide out is reported only when the
            // view reaches the edge.
            if (!end) {
                finishSwipe(false);
            }
            // Starts the frame loop that computeScroll continues.
            invalidate();
        }
    }

    /**
     * The swipe listener hears every finish, but the back listener hears only a swipe that reached
     * the end.
     */
    private void finishSwipe(boolean isEnd) {
        if (swipeBackListener != null) {
            swipeBackListener.onViewSwipeFinished(isEnd);
        }
        if (isEnd && onSwipeBackListener != null) {
            onSwipeBackListener.onSwipeBack();
        }
    }
}
