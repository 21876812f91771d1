/*
 * Player buffering listener that stores each reported buffer percentage on the CompressActivity
 * through setBufferProgress.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoBufferListener implements IMediaPlayer.OnBufferingUpdateListener {

    public final CompressActivity activity;

    public VideoBufferListener(CompressActivity compressActivity) {
        activity = compressActivity;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        CompressActivity.setBufferProgress(activity, percent);
    }
}
