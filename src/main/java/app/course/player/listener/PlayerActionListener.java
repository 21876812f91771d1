/*
 * Passes the player UI's two choices to the course player: confirm continues playback, cancel
 * finishes the activity.
 */
package app.course.player.listener;

import app.video.callback.PlayerUiListener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerActionListener implements PlayerUiListener {
    public final CoursePlayerActivity activity;

    public PlayerActionListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CoursePlayerActivity.continuePlay(activity);
    }

    @Override
    public void onCancel() {
        // Cancel closes the player screen outright and does not stop playback first.
        this.activity.finish();
    }
}
