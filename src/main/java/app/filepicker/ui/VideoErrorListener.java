/*
 * Player error listener that sets the activity's video width and height to -1 on any error and
 * returns true, marking the error as handled.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoErrorListener implements IMediaPlayer.OnErrorListener {

    public final CompressActivity activity;

    public VideoErrorListener(CompressActivity compressActivity) {
        activity = compressActivity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        CompressActivity.setVideoWidth(activity, -1);
        CompressActivity.setVideoHeight(activity, -1);
        return true;
    }
}
