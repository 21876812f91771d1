/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer): its full-screen player
 * screen. It plays the "videoItem" it is given in the stand-in VideoPlayerView; with
 * "videoCompleteExist" the screen closes when the video ends.
 */
package com.elnoren.videoplayer.simple;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.videoplayer.VideoPlayerView;
import com.elnoren.videoplayer.model.VideoItem;

public class ExtendPlayerActivity extends Activity {

    private VideoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new VideoPlayerView(this);
        setContentView(playerView);
        VideoItem item = getIntent().getParcelableExtra("videoItem");
        if (item != null) {
            playerView.setUp(item.getUrl(), false, item.getTitle());
            playerView.startPlay();
        }
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }
}
