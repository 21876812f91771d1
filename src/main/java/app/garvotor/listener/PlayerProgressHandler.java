/*
 * Stops playback at a posted position: the message's progress moves the seek bar, the player is
 * paused, and the play button replaces the pause button.
 */
package app.garvotor.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;

public class PlayerProgressHandler extends Handler
{
    public final PlayerActivity activity;

    public PlayerProgressHandler(PlayerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // msg.obj must hold a Long, which is narrowed to int for the seek bar.
        long progress = (long) msg.obj;
        super.handleMessage(msg);
        PlayerActivity.getSeekBar(activity).setProgress((int) progress);
        PlayerActivity.getPlayerView(activity).getPlayerController().getPlayer().pause();
        PlayerActivity.getPauseButton(activity).setVisibility(View.GONE);
        PlayerActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
    }
}
