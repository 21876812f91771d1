/*
 * Reacts to a playback error on the video screen by dismissing the loading dialog and showing the
 * play error message as a long toast.
 */
package app.garvotor.listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayVideoActivity;

public class PlayVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayVideoActivity activity;

    public PlayVideoErrorListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PlayVideoActivity.getLoadingDialog(activity).dismiss();
        Toast.makeText(activity, activity.getString(R.string.audio_play_error), Toast.LENGTH_LONG).show();
        // Returning false tells the media player the error was not handled, so the player then
        // calls its completion listener if one is set.
        return false;
    }
}
