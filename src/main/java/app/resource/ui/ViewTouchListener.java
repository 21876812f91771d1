package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {
    public final CourseListFragment owner;

    public ViewTouchListener(CourseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CourseListFragment.hideSoftKeyboard(owner);
        return false;
    }
}
