/*
 * Player error handler that sets the activity's stored video width and height to -1. Returning
 * true reports the error as handled to the player.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoErrorListener2 implements IMediaPlayer.OnErrorListener {
    public final VideoViewActivity activity;

    public VideoErrorListener2(VideoViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        VideoViewActivity.setVideoWidth(activity, -1);
        VideoViewActivity.setVideoHeight(activity, -1);
        return true;
    }
}
