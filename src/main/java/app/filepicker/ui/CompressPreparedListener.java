/*
 * Handles the media player finishing preparation by writing the new state into the compress
 * activity. It records when preparation ended, resets the progress to 0 and shows the play icon,
 * and stores the video's width and height. It then applies any pending seek and decides whether to
 * start or resume playback. All of this state lives in the activity and is read and written
 * through its static accessors, so the activity fields must already be set up before the player
 * reports it is prepared.
 */
package app.filepicker.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompressPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final CompressActivity activity;

    public CompressPreparedListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        long endTime = System.currentTimeMillis();
        CompressActivity.setPreparedTime(this.activity, endTime);
        CompressActivity.setPlayState(this.activity, 2);
        this.activity.updateProgress(0);
        this.activity.refreshControls();
        CompressActivity.getPlayButton(this.activity).setImageResource(R.drawable.video_view_play);
        CompressActivity.setPlaying(this.activity, false);
        CompressActivity.setVideoWidth(this.activity, mp.getVideoWidth());
        CompressActivity.setVideoHeight(this.activity, mp.getVideoHeight());
        // A non-zero saved seek position is applied here. It also stops the automatic resume
        // below, so a seek is never followed by resumePlay.
        int seekToPosition = CompressActivity.getSeekPosition(this.activity);
        if (seekToPosition != 0) {
            this.activity.seekTo(seekToPosition);
        }
        // When the size is known, the render view is sized first and playback may wait for the
        // surface. When the width or height is 0, only a target state of 3 starts playback.
        if (CompressActivity.getVideoWidth(this.activity) != 0 && CompressActivity.getVideoHeight(this.activity) != 0) {
            if (CompressActivity.getRenderView(this.activity) != null) {
                CompressActivity.getRenderView(this.activity).setVideoSize(CompressActivity.getVideoWidth(this.activity), CompressActivity.getVideoHeight(this.activity));
                CompressActivity.getRenderView(this.activity).setAspectRatio(CompressActivity.getRatioWidth(this.activity), CompressActivity.getRatioHeight(this.activity));
                // Start only once the surface already has the video's size.
                if (!CompressActivity.getRenderView(this.activity).shouldWaitForResize() || (CompressActivity.getSurfaceWidth(this.activity) == CompressActivity.getVideoWidth(this.activity) && CompressActivity.getSurfaceHeight(this.activity) == CompressActivity.getVideoHeight(this.activity))) {
                    if (CompressActivity.getTargetState(this.activity) == 3) {
                        this.activity.startPlay();
                    } else if (!this.activity.isPausedByUser() && seekToPosition == 0) {
                        this.activity.resumePlay();
                    }
                }
            }
        } else if (CompressActivity.getTargetState(this.activity) == 3) {
            this.activity.startPlay();
        }
    }
}
