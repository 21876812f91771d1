/*
 * Video view listener for the course player whose view-state callback has an empty body, so
 * mini-play switches cause no action here.
 */
package app.course.player.listener;

import android.view.View;

import app.video.player.listener.VideoViewListener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerViewListener implements VideoViewListener {
    public final CoursePlayerActivity activity;

    public PlayerViewListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewStateChanged(View v, boolean isMiniPlay) {

    }
}
