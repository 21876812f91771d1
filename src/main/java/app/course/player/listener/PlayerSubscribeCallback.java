/*
 * Version-check callback that tells the course player activity when the check has finished.
 */
package app.course.player.listener;

import app.chapter.detail.remote.VersionChecker;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerSubscribeCallback implements VersionChecker.Callback {
    public final CoursePlayerActivity activity;

    public PlayerSubscribeCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Called once per onFinished, with no result data passed on.
        this.activity.onVersionCheckFinished();
    }
}
