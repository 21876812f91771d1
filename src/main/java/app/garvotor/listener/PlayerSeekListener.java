/*
 * Seek bar listener for the player. Only user drags move playback, and the progress value goes
 * straight to the player's seekTo. Programmatic progress updates are ignored, and tracking start
 * and stop do nothing.
 */
package app.garvotor.listener;

import android.widget.SeekBar;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;

public class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerActivity activity;

    public PlayerSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

        if (fromUser) {
            // Both checks show the same tip, so play state 0 or a video that is not ready blocks
            // the seek. A missing player binder drops the seek silently.
            if (PlayerActivity.getPlayState(activity) == 0) {
                Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips), Toast.LENGTH_SHORT).show();
            } else if (!PlayerActivity.isVideoReady(activity)) {
                Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips), Toast.LENGTH_SHORT).show();
            } else {
                if (PlayerActivity.getPlayerBinder(activity) != null)
                    PlayerActivity.getPlayerBinder(activity).getService().getPlayer().seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
