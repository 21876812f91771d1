/*
 * Action callback that stops playback in the course player each time it fires.
 */
package app.course.player.listener;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerStopCallback implements ActionCallback {
    /**
     * Activity whose stopPlay runs on every action.
     */
    public final CoursePlayerActivity activity;

    public PlayerStopCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CoursePlayerActivity.stopPlay(activity);
    }
}
