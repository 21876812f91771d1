/*
 * Slides the previous screen's layout sideways as the current one is swiped away. It receives
 * swipe callbacks from its helper's layout once translucent mode installs it, finds the layout
 * below through SwipeBackManager.findPrevious, and does nothing on API 11 or lower.
 */
package app.swipeback;

import android.os.Build;

public class SwipeTranslator implements SwipeListener {

    /**
     * Shifts the target right by 40 px, so the lower page reaches 0 slightly before the swipe
     * completes.
     */
    public static final int OFFSET_PX = 40;
    public int swipeDistance = 500;
    public SwipeBackHelper helper;

    public SwipeTranslator(SwipeBackHelper helper) {
        this.helper = helper;
    }

    public void setSwipeDistance(int swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onSwipe(float percent, int state) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
            return;
        SwipeBackHelper previous = SwipeBackManager.findPrevious(helper);
        if (previous == null)
            return;
        // With swipeDistance 500, percent 0.5 gives -250 + 40 = -210, and percent 0.95 gives 15,
        // which the clamp turns into 0; any percent of 0.92 or more rests at 0.
        float translationX = -swipeDistance * Math.max(1 - percent, 0) + OFFSET_PX;
        translationX = Math.min(translationX, 0);
        previous.getLayout().setX(translationX);
        // At percent 0 the formula gives -460 with the defaults, so the layout is put back to 0
        // instead.
        if (percent == 0)
            previous.getLayout().setX(0);
    }

    @Override
    public void onSwipeToCloseBefore() {
        SwipeBackHelper previous = SwipeBackManager.findPrevious(helper);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB || previous == null)
            return;
        // Puts the lower layout back at its resting position before the closing step.
        previous.getLayout().setX(0);
    }

    @Override
    public void onSwipeBegin() {

    }

    public void applyListener(boolean installed) {
        if (installed) {
            helper.addListener(this);
        } else {
            helper.removeListener(this);
        }
    }

}
