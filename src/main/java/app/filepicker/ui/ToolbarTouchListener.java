/*
 * Touch listener that notifies the toolbar helper on every touch event. It returns false, so the
 * view still handles the touch itself.
 */
package app.filepicker.ui;

import android.view.MotionEvent;
import android.view.View;

public class ToolbarTouchListener implements View.OnTouchListener {

    public final ToolbarHelper helper;

    public ToolbarTouchListener(ToolbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToolbarHelper.onToolbarTouched(helper);
        return false;
    }

}
