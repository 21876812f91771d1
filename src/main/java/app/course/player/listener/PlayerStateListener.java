/*
 * Player event listener that copies the current playback position into the activity and forwards
 * status changes while the player is playing.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerStateListener implements PlayerEventListener {
    public final CoursePlayerActivity activity;

    public PlayerStateListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSavePosition() {
        // Writes straight into the activity's public field, so each call overwrites the last saved
        // position.
        this.activity.currentPosition = CoursePlayerActivity.getVideoPlayer(activity).getCurrentPositionWhenPlaying();
    }

    @Override
    public void onStateChanged(boolean isPlaying, int status) {
        // Status changes reported while not playing are dropped.
        if (isPlaying) {
            CoursePlayerActivity.updatePlayStatus(activity, status);
        }
    }
}
