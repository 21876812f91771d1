/*
 * Runnable that passes 0 to setDragState on the SwipeBackLayout given at construction, so that
 * call can be queued to run later.
 */
package app.swipeback;

import com.elnoren.library.app.swipeback.SwipeBackLayout;

public class ResetRunnable implements Runnable {
    public final SwipeBackLayout target;

    public ResetRunnable(SwipeBackLayout swipeBackLayout) {
        target = swipeBackLayout;
    }

    @Override
    public void run() {
        target.setDragState(0);
    }
}
