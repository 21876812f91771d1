/*
 * Each touch hides the grid fragment's soft keyboard; returning false leaves the event unconsumed
 * for the view's usual handling.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {
    public final CourseGridFragment owner;

    public ViewTouchListener(CourseGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CourseGridFragment.hideSoftKeyboard(owner);
        return false;
    }
}
