/*
 * Detects a tap on the chat content from raw touch events and decides whether each touch is
 * consumed. On ACTION_DOWN it stores the time and position in the owning CourseChapterPanel
 * through its static setters. On ACTION_UP it stores the release values, compares them with the
 * stored press values, and calls the activity's onContentTapped for a short, nearly still press.
 * After every event, including moves, the touch view's no-touch flag and the return value follow
 * the activity's panel state.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class ChatInputTouchListener implements View.OnTouchListener {

    public final CourseChapterPanel owner;

    public ChatInputTouchListener(CourseChapterPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The owner's activity is cast on every event, so the panel must be hosted by a
        // CourseChatActivity.
        CourseChatActivity activity = (CourseChatActivity) owner.getActivity();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CourseChapterPanel.setDownTime(owner, (int) System.currentTimeMillis());
                CourseChapterPanel.setDownX(owner, (int) event.getX());
                CourseChapterPanel.setDownY(owner, (int) event.getY());
                break;

            case MotionEvent.ACTION_UP:
                CourseChapterPanel.setUpTime(owner, (int) System.currentTimeMillis());
                CourseChapterPanel.setUpX(owner, (int) event.getX());
                CourseChapterPanel.setUpY(owner, (int) event.getY());
                int ux = Math.abs(CourseChapterPanel.getUpX(owner) - CourseChapterPanel.getDownX(owner));
                int uy = Math.abs(CourseChapterPanel.getUpY(owner) - CourseChapterPanel.getDownY(owner));
                // Worked example: a press at (100,200) released at (103,202) 150 ms later gives ux
                // 3, uy 2 and dt 150, all under the limits of 200 ms and 5 px, so it counts as a
                // tap; a 5-pixel drift or a 200 ms hold does not.
                int dt = CourseChapterPanel.getUpTime(owner) - CourseChapterPanel.getDownTime(owner);
                // 短按且几乎没有移动时视为点击
                if (dt < 200 && ux < 5 && uy < 5) {
                    activity.onContentTapped();
                }
                break;

            default:
                break;
        }
        // In panel state 1 the event is consumed and the touch view is flagged no-touch; in any
        // other state the flag is cleared and the event passes on to other handlers.
        if (activity.getPanelState() == 1) {
            CourseChapterPanel.getTouchView(owner).setNoTouch(true);
            return true;
        } else {
            CourseChapterPanel.getTouchView(owner).setNoTouch(false);
            return false;
        }
    }
}
