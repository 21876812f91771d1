/*
 * attachToActivity moves the window's first decor child under this layout, and a ViewDragHelper
 * with DragCallback moves that child sideways. A drag is taken only when canSwipe allows it and
 * the down event fell within edgeSize of the left edge. On release the content settles fully right
 * or back at 0, and computeScroll drives each frame. While the content is moved, drawChild shades
 * the uncovered strip, and the shade fades as the page moves. Listeners hear each stage, and full
 * width finishes the activity with no exit animation.
 */
package com.elnoren.library.app.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.swipeback.SwipeInterceptor;
import app.swipeback.SwipeListener;
import app.swipeback.TranslucentCallback;
import app.swipeback.TranslucentConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content: a drag that starts at the left edge moves the page right, and
 * past the threshold (or with a fling) the page slides out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Width of the left touch strip in dp. The constructor turns it into pixels.
     */
    private static final int DEFAULT_EDGE_DP = 20;

    /**
     * Every callback loops over a copy of this list, so a listener may add or remove listeners
     * while it is being called.
     */
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private boolean disallowIntercept;
    private boolean pageTranslucent;
    private SwipeInterceptor interceptor;
    /**
     * Share of the width that a release without a rightward fling must pass to close the page.
     */
    private float scrollThreshold = 0.3f;
    /**
     * The content's left offset divided by the layout width: 0 at rest, 1 when fully out.
     */
    private float scrollPercent;
    /**
     * ARGB colour of the shade at the start of a drag. drawChild scales its alpha down as the page
     * moves.
     */
    private int scrimColor = 0x99000000;
    private int edgeSize;
    /**
     * The last ViewDragHelper state. No shade is painted while it is idle.
     */
    private int dragState;
    /**
     * Whether this gesture's down event landed in the edge strip. It decides the rest of the
     * gesture.
     */
    private boolean edgeTouched;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Rounds dp to pixels. At density 3, 20 dp gives 60 + 0.5, which truncates to 60.
        edgeSize = (int) (DEFAULT_EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The layout is already attached, so only the activity reference changes and the layout is
        // not nested a second time.
        if (getParent() != null) {
            return;
        }
        // The decor's first child is taken as the content. It must leave the decor before addView,
        // because a view has only one parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void removeFromActivity(Activity activity) {
        if (getParent() == null) {
            return;
        }
        // Reverses attachToActivity and puts the same content view back as a child of the decor.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(this);
        removeView(content);
        decor.addView(content);
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setScrollThreshold(float threshold) {
        scrollThreshold = threshold;
    }

    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEdgeSizePercent(float percent) {
        // Sets the edge strip as a share of the screen width. For example, 0.1 on a screen 1080
        // pixels wide gives 108 pixels.
        edgeSize = (int) (getResources().getDisplayMetrics().widthPixels * percent);
    }

    /**
     * The touch sensitivity of the drag: higher starts a drag after a shorter move.
     */
    public void setEdgeFraction(Activity activity, float fraction) {
        dragHelper = ViewDragHelper.create(this, fraction, new DragCallback());
    }

    public void setInterceptor(SwipeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setPageTranslucent(boolean translucent) {
        pageTranslucent = translucent;
    }

    public void setDragState(int state) {
        dragState = state;
    }

    /**
     * Runs the same slide as a released swipe. Listeners are told first, then computeScroll
     * carries the content to full width, where onViewPositionChanged finishes the activity.
     */
    public void scrollToFinishActivity() {
        for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
            listener.onSwipeToCloseBefore();
        }
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        invalidate();
    }

    /**
     * All four must hold: the gesture is on, intercept is not disallowed, the content is attached,
     * and the interceptor, if there is one, does not claim the touch.
     */
    private boolean canSwipe() {
        return enableGesture && !disallowIntercept && content != null
                && (interceptor == null || !interceptor.shouldIntercept());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a down event sets edgeTouched, so a gesture that starts outside the strip is
            // never taken, even if it moves into it.
            edgeTouched = event.getX() <= edgeSize;
        }
        return edgeTouched && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The edge test is repeated here because this method can get the down event directly
            // when no child handled it.
            edgeTouched = event.getX() <= edgeSize;
        }
        if (!edgeTouched) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the slide one step. Posting another frame keeps it going until
        // continueSettling returns false.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = super.drawChild(canvas, child, drawingTime);
        // Shades only over the content, only after it has moved, and only while a drag or settle
        // is under way.
        if (child == content && scrollPercent > 0 && dragState != ViewDragHelper.STATE_IDLE) {
            // Scales the alpha by the part of the page still showing. With 0x99 (153) and
            // scrollPercent 0.4, 153 × 0.6 = 91.8, which truncates to 91 (0x5B).
            int alpha = (int) (((scrimColor >>> 24) & 0xff) * (1 - scrollPercent));
            // Clips to the strip left of the content, the part the drag has uncovered, so
            // drawColor fills only that strip.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (scrimColor & 0xffffff));
        }
        return drawn;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured.
            if (child != content) {
                return false;
            }
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onEdgeTouch();
            }
            // An opaque page is made translucent when it is captured, so the screen beneath shows
            // as it slides.
            if (!pageTranslucent) {
                TranslucentConverter.makeTranslucent(activity, new TranslucentCallback(SwipeBackLayout.this));
            }
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above zero lets the helper treat the content as draggable sideways. The
            // clamp below sets the real range.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the width: the page cannot go left of rest or past
            // fully out.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            dragState = state;
            if (state == ViewDragHelper.STATE_DRAGGING) {
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onSwipeBegin();
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Guards against a width of 0. For example, left 324 of 1080 gives 0.3.
            scrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onSwipe(scrollPercent, dragState);
            }
            // Full width finishes the activity. The isFinishing check stops a second finish, and
            // overridePendingTransition(0, 0) drops the exit animation because the page is already
            // off screen.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes the page, however short the drag. Otherwise the drag must
            // pass the threshold: at 0.3 on a layout 1080 pixels wide, that means beyond 324
            // pixels.
            boolean close = xvel > 0 || scrollPercent > scrollThreshold;
            if (close) {
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onSwipeToCloseBefore();
                }
            }
            // Settles to full width or back to 0. computeScroll then runs the frames.
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
