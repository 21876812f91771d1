/*
 * Stand-in for the control layer of the app's video player library (com.elnoren.videoplayer),
 * which is not served: a play/pause button that shows or hides.
 */
package com.elnoren.videoplayer;

import android.graphics.Color;
import android.widget.Button;

public class VideoController extends Button {
    private final VideoPlayerView player;

    public VideoController(VideoPlayerView player) {
        super(player.getContext());
        this.player = player;
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setTextColor(Color.WHITE);
        setText("播放/暂停");
    }

    public void togglePlay() {
        player.togglePlay();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
