/*
 * Action callback that, when fired, hands the text captured at construction to the course player's
 * handleAction.
 */
package app.course.player.listener;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerStringCallback implements ActionCallback {
    public final CoursePlayerActivity activity;
    /**
     * Set once per callback; the same text is sent on every call.
     */
    public final String text;

    public PlayerStringCallback(CoursePlayerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAction() {
        CoursePlayerActivity.handleAction(activity, text);
    }
}
