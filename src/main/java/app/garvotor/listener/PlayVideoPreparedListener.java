/*
 * Dismisses the video screen's loading dialog once the media player has finished preparing. It
 * does not call start on the player.
 */
package app.garvotor.listener;

import android.media.MediaPlayer;

import com.selnevio.garvotor.activity.PlayVideoActivity;

public class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayVideoActivity activity;

    public PlayVideoPreparedListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayVideoActivity.getLoadingDialog(activity).dismiss();
    }
}
