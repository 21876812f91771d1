/*
 * Implements the media player's completion callback for the video screen. Its body is empty, so
 * reaching the end of playback triggers no action here.
 */
package app.garvotor.listener;

import android.media.MediaPlayer;

import com.selnevio.garvotor.activity.PlayVideoActivity;

public class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayVideoActivity activity;

    public PlayVideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
