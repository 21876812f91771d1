package app.filepicker.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the hooked popups: each touch goes to the drag helper, and on to the popup.
 */
public class DragTouchInterceptor implements View.OnTouchListener {
    public final NoteDragHelper helper;

    public DragTouchInterceptor(NoteDragHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NoteDragHelper.handleTouchEvent(helper, event);
        return false;
    }
}
