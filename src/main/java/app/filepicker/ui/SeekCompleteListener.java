/*
 * Records the wall-clock time in milliseconds when a player seek completes, and stores it on the
 * CompressActivity through setLastSeekTime.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    public final CompressActivity activity;



    public SeekCompleteListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Stores the current system time, not a playback position.
        CompressActivity.setLastSeekTime(activity, System.currentTimeMillis());
    }
}
