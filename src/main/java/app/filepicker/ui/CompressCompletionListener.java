/*
 * Playback completion callback for CompressActivity. When the media ends, it sets the player state
 * and the preview state to the same value, marks playback as stopped, and then refreshes the
 * controls.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompressCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final CompressActivity activity;

    public CompressCompletionListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        CompressActivity.setPlayerState(activity, 5);
        CompressActivity.setPreviewState(activity, 5);
        CompressActivity.setPlaying(activity, false);
        // The refresh runs last so the controls read state flags that are already updated.
        activity.refreshControls();
    }
}
