/*
 * Swipe-progress callbacks registered on a SwipeBackLayout through SwipeBackHelper.addListener;
 * SwipeTranslator implements them.
 */
package app.swipeback;

public interface SwipeListener {


    void onEdgeTouch();

    void onSwipe(float percent, int direction);

    void onSwipeToCloseBefore();

    void onSwipeBegin();
}
