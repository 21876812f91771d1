/*
 * Wraps one activity's SwipeBackLayout. init makes the window background transparent, creates a
 * full-size layout and a SwipeTranslator, and the chained setters then forward settings to that
 * layout or translator. init must run before any setter, because each setter dereferences layout
 * or translator. Whether the layout is attached to the activity depends on enableGesture or
 * translucentMode, and this is applied only by setGestureEnabled and refreshState.
 */
package app.swipeback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.elnoren.library.app.swipeback.SwipeBackLayout;

public class SwipeBackHelper {

    /**
     * Set to null by SwipeBackManager.detachHelper once the helper leaves the stack.
     */
    public Activity activity;
    public SwipeBackLayout layout;
    public SwipeInterceptor interceptor;
    public boolean enableGesture = true;
    public boolean translucentMode = false;

    public SwipeTranslator translator;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    private void updateLayout() {
        // Either an enabled gesture or translucent mode keeps the layout attached; the layout is
        // removed only when both are off.
        if (enableGesture || translucentMode) {
            layout.attachToActivity(activity);
        } else {
            layout.removeFromActivity(activity);
        }
    }

    public SwipeBackHelper setScrimColor(int color) {
        layout.setScrimColor(color);
        return this;
    }

    public SwipeBackHelper setGestureEnabled(boolean enable) {
        this.enableGesture = enable;
        layout.setEnableGesture(enable);

        updateLayout();
        return this;
    }

    public void init() {
        // Transparent window and decor backgrounds let the screen beneath show through while this
        // page is dragged.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        layout = new SwipeBackLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The translator is created here but not registered as a listener;
        // setTranslucentMode(true) adds it.
        translator = new SwipeTranslator(this);
    }

    /**
     * Re-applies attachment, which setTranslucentMode needs because it only records the flag.
     */
    public void refreshState() {
        updateLayout();
    }

    public void scrollToFinish() {
        layout.scrollToFinishActivity();
    }

    public SwipeBackHelper setScrollThreshold(float threshold) {
        layout.setScrollThreshold(threshold);
        return this;
    }

    public SwipeBackHelper setInterceptDisallowed(boolean disallowed) {
        layout.setDisallowInterceptTouchEvent(disallowed);
        return this;
    }

    public SwipeBackHelper addListener(SwipeListener listener) {
        layout.addSwipeListener(listener);
        return this;
    }

    public SwipeBackHelper setEdgeSize(int edgeSize) {
        layout.setEdgeSize(edgeSize);
        return this;
    }

    public SwipeBackLayout getLayout() {
        return layout;
    }

    public SwipeBackHelper setEdgeSizePercent(float edgeSizePercent) {
        layout.setEdgeSizePercent(edgeSizePercent);
        return this;
    }

    public void setInterceptor(SwipeInterceptor interceptor) {
        this.interceptor = interceptor;
        layout.setInterceptor(interceptor);
    }

    public SwipeBackHelper removeListener(SwipeListener listener) {
        layout.removeSwipeListener(listener);
        return this;
    }

    public SwipeInterceptor getInterceptor() {
        return interceptor;
    }

    public SwipeBackHelper setSwipeDistance(int distance) {
        translator.setSwipeDistance(distance);
        return this;
    }

    public SwipeBackHelper setEdgeFraction(float fraction) {
        layout.setEdgeFraction(activity, fraction);
        return this;
    }

    /**
     * Adds or removes the translator as a swipe listener, so the previous screen's layout follows
     * the drag only in translucent mode.
     */
    @TargetApi(11)
    public SwipeBackHelper setTranslucentMode(boolean installed) {
        translucentMode = installed;
        translator.applyListener(installed);

        return this;
    }
}
