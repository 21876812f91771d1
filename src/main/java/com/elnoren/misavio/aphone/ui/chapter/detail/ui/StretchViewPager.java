/*
 * Lets a ViewPager be dragged past its first or last page. dispatchTouchEvent records pointer
 * position and decides whether a gesture stretches, onTouchEvent applies the drag as damped
 * scrolling, and a ValueAnimator scrolls back to the page where the touch began. Edge views are
 * attached as decor children when a stretch starts and are laid out one page width beyond that
 * page. The two touch methods share lastTouchX, touchDeltaX, activePointerId and isStretching, and
 * dispatchTouchEvent must update them before onTouchEvent reads them. Listeners get onStretch on
 * each stretching move, onStretchEnd on release and onRelease when the scroll-back finishes.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class StretchViewPager extends ViewPager implements ValueAnimator.AnimatorUpdateListener {
    public static final String TAG = "StretchViewPager";
    public static boolean DEBUG;
    /**
     * These are bit flags, PREV in bit 0 and NEXT in bit 4, so BOTH is their OR and a mode is
     * tested with &.
     */
    public static final int MODE_NONE = 0x00;
    public static final int MODE_PREV = 0x01;
    public static final int MODE_NEXT = 0x10;
    public static final int MODE_BOTH = 0x11;

    public interface OnStretchListener {
        void onStretch(int direction, int scrollDistance);

        void onStretchEnd(int direction, int scrollToDistance);

        void onRelease(int direction);
    }

    /**
     * Built from which edge views setStretchViews received; either bit alone allows stretching at
     * that edge.
     */
    public int refreshModel = MODE_NONE;
    public int stretchModel = MODE_BOTH;

    public int stretchDirection = 0;

    public View prevView;
    public View nextView;

    public int lastTouchX = 0;
    public int touchDeltaX = 0;

    public OnStretchListener stretchListener;

    /**
     * Runs from 0 to 1 only as a clock; onAnimationUpdate reads its fraction, not its value.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, 1);

    public int touchStartScrollX = 0;
    public int snapTarget;       // 最靠近的整页
    /**
     * Portion of the scroll-back already applied in the current animation, so each update scrolls
     * only the increment.
     */
    public int animatedOffset = 0;

    public boolean isStretching;
    public boolean isAnimating = false;

    public int activePointerId;//pointerId

    public StretchViewPager(@NonNull Context context) {
        this(context, null);
    }

    public StretchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(this);
    }

    public void setStretchViews(View prevView, View nextView) {
        this.prevView = prevView;
        this.nextView = nextView;
        // Bits are only ever added, so a later call with null does not disable an edge.
        if (null != prevView) refreshModel |= MODE_PREV;
        if (null != nextView) refreshModel |= MODE_NEXT;
    }

    private boolean shouldStretch(int x) {
        final boolean canRefreshPrev = (refreshModel & MODE_PREV) > 0;
        final boolean canRefreshNext = (refreshModel & MODE_NEXT) > 0;

        final boolean stretchPrev = (stretchModel & MODE_PREV) > 0;
        final boolean stretchNext = (stretchModel & MODE_NEXT) > 0;

        boolean should = false;
        // Prev needs the first page and a rightward move (x > 0), next needs the last page and a
        // leftward move; stretchDirection is set as a side effect, and getAdapter() must be
        // non-null, which dispatchTouchEvent checks first.
        if (((stretchPrev || canRefreshPrev) && 0 == getCurrentItem()) && x > 0) {
            stretchDirection = MODE_PREV;
            should = true;
        } else if (((stretchNext || canRefreshNext) && (getAdapter().getCount() == (getCurrentItem() + 1))) && x < 0) {
            stretchDirection = MODE_NEXT;
            should = true;
        } else {
            stretchDirection = MODE_NONE;
        }
        // No new stretch starts while the scroll-back animation runs.
        return should && !isAnimating;
    }

    private void stretchBy(int deltaX) {
        // Attaches the edge view on the first stretching move so onLayout can place it beside the
        // page.
        ensureViewAttached();
        // Example: width 1000 gives halfMaxDistance 800 and offset 720; under 720 px of stretch
        // each move scrolls 75% of the finger delta, from 720 to 800 it scrolls 1 px, and beyond
        // 800 it stops.
        final int halfMaxDistance = getWidth() * 8 / 10;
        final int stretchedDistance = Math.abs(getScrollX() - touchStartScrollX);
        final double decayFactor = 0.75;
        double offset = halfMaxDistance * 0.9;
        final int nextX = stretchedDistance > offset ? (halfMaxDistance < stretchedDistance ? 0 : 1) : (int) (decayFactor * Math.abs(deltaX));
        // Scrolls opposite to the finger, so content follows the drag.
        scrollBy((int) (Math.signum(-deltaX) * nextX), 0);
        if (null != stretchListener) stretchListener.onStretch(stretchDirection, getScrollDistance());
    }

    // 滑动松手触发加载刷新操作
    private void finishStretch() {
        final int scrollDistance = getScrollDistance();
        // The listener gets the distance as non-negative; the animation then returns to
        // snapTarget.
        if (null != stretchListener) stretchListener.onStretchEnd(stretchDirection, Math.abs(scrollDistance));
        startAnimation();
    }

    private void ensureViewAttached() {
        if (stretchDirection == MODE_PREV && null != prevView && prevView.getParent() == null) {
            addDecorView(prevView);
        } else if (stretchDirection == MODE_NEXT && null != nextView && nextView.getParent() == null) {
            addDecorView(nextView);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchStartScrollX = getScrollX();
                final int width = getWidth();
                // Rounds the start position to a whole page; e.g. width 1080 and scrollX 2200
                // gives round(2.04) = 2, so 2160.
                snapTarget = (int) (Math.round(touchStartScrollX / (double) width) * width);
                lastTouchX = (int) ev.getX();
                isStretching = false;
                activePointerId = ev.getPointerId(0);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (getAdapter() == null || -1 == activePointerIndex) {
                    // Ignore move events if we have no adapter,
                    // or if we do not have the pointer index.
                    break;
                }
                final int x = (int) ev.getX(activePointerIndex);
                touchDeltaX = x - lastTouchX;
                lastTouchX = x;
                // Once a gesture is stretching it stays so until the next ACTION_DOWN; otherwise
                // every move retests using its own delta.
                if (!isStretching) {
                    isStretching = shouldStretch(touchDeltaX);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // Tracking moves to index 1 if index 0 lifted, else to index 0, and lastTouchX
                    // is reset so the next delta does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = (int) ev.getX(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
            }
            break;
            default:
                break;
        }
        // Events always continue to ViewPager; this method only records state.
        return super.dispatchTouchEvent(ev);
    }

    public int getRefreshModel() {
        return refreshModel;
    }

    public int getStretchModel() {
        return stretchModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (getAdapter() == null || -1 == activePointerIndex) {
                    // Consume move events if we have no adapter,
                    // or if we do not have the pointer index.
                    return true;
                }
                if (!isStretching) {
                    return super.onTouchEvent(ev);
                } else {
                    // Uses the delta that dispatchTouchEvent computed for this same event.
                    stretchBy(touchDeltaX);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (isStretching) {
                    final int idx = ev.getActionIndex();
                    // The new finger becomes the tracked one and lastTouchX resets to it, keeping
                    // the delta continuous; outside a stretch this case goes to ViewPager.
                    lastTouchX = (int) ev.getX(idx);
                    activePointerId = ev.getPointerId(idx);
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel and up end a stretch the same way; when not stretching they fall through to
            // ViewPager.
            case MotionEvent.ACTION_UP: {
                if (isStretching) {
                    finishStretch();
                    return true;
                }
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setAnimDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setAnimInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }


    public void setOnStretchListener(OnStretchListener stretchListener) {
        this.stretchListener = stretchListener;
    }

    public void setStretchModel(int stretchModel) {
        this.stretchModel = stretchModel;
    }

    private int getScrollDistance() {
        // Positive when scrolled left of the snap target (prev edge), negative when right of it
        // (next edge).
        return snapTarget - getScrollX();
    }

    private void startAnimation() {
        // Restarting cancels any run in progress without resetting animatedOffset.
        if (animator.isRunning()) animator.cancel();
        isAnimating = true;
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (isAnimating) {
            final float percent = animation.getAnimatedFraction();
            final int scrollDistance = getScrollDistance();
            // animatedOffset plus the remaining distance equals the distance at the start, so the
            // scroll tracks fraction times that; e.g. start 300, fraction 0.5 gives 150, and with
            // 100 already applied the step is 50.
            int distance = (int) ((percent > 1 ? 1.0 : percent) * (animatedOffset + scrollDistance));
            int offset = distance - animatedOffset;
            animatedOffset += offset;
            scrollBy(offset, 0);
            // Ends at full fraction, or early once back on snapTarget; then the listener is told,
            // both edge views are removed and state is cleared for the next stretch.
            if (1 <= percent || scrollDistance == 0) {
                if (null != stretchListener) stretchListener.onRelease(stretchDirection);
                removeView(prevView);
                removeView(nextView);
                animatedOffset = 0;
                isAnimating = false;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the last child is checked; an edge view there is laid out one full width before or
        // after snapTarget, e.g. width 1080 and snapTarget 0 puts the prev view at -1080 to 0.
        final View lastChild = getChildAt(getChildCount() - 1);
        if ((null != lastChild) && ((prevView == lastChild) || (nextView == lastChild))) {
            final int width = getMeasuredWidth();
            final int offset = snapTarget + ((lastChild == prevView) ? -width : width);
            lastChild.layout(offset, 0, offset + width, getMeasuredHeight());
        }
    }

    private void addDecorView(View view) {
        final LayoutParams lp = new ViewPager.LayoutParams();
        // Marking it as decor keeps ViewPager from treating it as a page.
        lp.isDecor = true;
        addView(view, lp);
    }

    public void reset() {
        // Clears stretch and animation state, detaches attached edge views and scrolls to 0;
        // stretchDirection and activePointerId are left unchanged.
        if (animator.isRunning()) animator.cancel();

        lastTouchX = 0;
        touchDeltaX = 0;
        snapTarget = 0;
        isStretching = false;

        touchStartScrollX = 0;
        animatedOffset = 0;
        isAnimating = false;

        if (null != prevView && prevView.getParent() == this) {
            removeView(prevView);
        }
        if (null != nextView && nextView.getParent() == this) {
            removeView(nextView);
        }
        scrollTo(0, 0);
    }

    public void logDebug(String message) {
        // Logs at error level only while the static DEBUG flag is set.
        if (StretchViewPager.DEBUG) Log.e(StretchViewPager.TAG, message);
    }
}
