/*
 * Touch handler for a PptImageFragment page inside CourseChatActivity that tells a tap apart from
 * a drag and decides whether the page consumes the touch. Down and up positions and times are
 * written to the fragment through its static setters, and that shared state is what pairs the two
 * events.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatTouchListener implements View.OnTouchListener {

    public final PptImageFragment owner;

    public CourseChatTouchListener(PptImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Casts the host to CourseChatActivity, so any other host throws ClassCastException.
        CourseChatActivity activity = (CourseChatActivity) owner.getActivity();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both times are cut to int the same way, and int subtraction wraps, so the
                // difference stays exact for short presses.
                PptImageFragment.setDownTime(owner, (int) System.currentTimeMillis());
                PptImageFragment.setDownX(owner, (int) event.getX());
                PptImageFragment.setDownY(owner, (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                PptImageFragment.setUpTime(owner, (int) System.currentTimeMillis());
                PptImageFragment.setUpX(owner, (int) event.getX());
                PptImageFragment.setUpY(owner, (int) event.getY());

                // Example: a press at (100, 40) released at (103, 42) 150 ms later gives deltaX 3
                // and deltaY 2 and counts as a tap; a 6 px move or a 250 ms hold does not.
                int deltaX = Math.abs(PptImageFragment.getUpX(owner) - PptImageFragment.getDownX(owner));
                int deltaY = Math.abs(PptImageFragment.getUpY(owner) - PptImageFragment.getDownY(owner));
                // a short tap: released within 200 ms and moved less than 5 px
                if (PptImageFragment.getUpTime(owner) - PptImageFragment.getDownTime(owner) < 200 && deltaX < 5 && deltaY < 5) {
                    activity.onPageTap();
                }
                break;
        }

        // In small-window mode the event is consumed. Otherwise the controls toggle once when the
        // finger lifts, and returning false lets the view keep handling it.
        if (activity.getSmallWindowMode() == 1) {
            PptImageFragment.getPager(owner).setSmallWindow(activity.getSmallWindowMode());
            return true;
        } else {
            // Outside small-window mode the pager's small-window value is reset to 0 on every
            // event.
            PptImageFragment.getPager(owner).setSmallWindow(0);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PptImageFragment.toggleControlsVisibility(owner);
            }
        }
        return false;
    }
}
