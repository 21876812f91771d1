/*
 * On every touch, posts a SelectionRestoreRunnable to the ChoiceState content view with a
 * one-millisecond delay, then returns false so the view still handles the touch itself.
 */
package app.filepicker.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    public final ChoiceState host;

    public TouchListener(ChoiceState host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.contentView.postDelayed(new SelectionRestoreRunnable(this), 1);
        return false;
    }
}
