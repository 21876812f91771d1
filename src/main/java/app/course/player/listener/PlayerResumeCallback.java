/*
 * Action callback that resumes playback in the course player each time it is invoked.
 */
package app.course.player.listener;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerResumeCallback implements ActionCallback {
    /**
     * Player activity whose playback this callback resumes.
     */
    public final CoursePlayerActivity activity;

    public PlayerResumeCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CoursePlayerActivity.resumePlay(activity);
    }
}
