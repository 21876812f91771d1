package app.swipeback;

/**
 * Keeps the target so that, when run later, it sets the drag state to 0.
 */
public class ResetRunnable implements Runnable {
    public final SwipeResetter target;

    public ResetRunnable(SwipeResetter swipeBackLayout) {
        target = swipeBackLayout;
    }

    @Override
    public void run() {
        target.setDragState(0);
    }
}
