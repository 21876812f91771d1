/*
 * Player UI listener that closes the web video player activity when the player asks to exit; the
 * ready event is ignored.
 */
package app.player.series;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;

import app.videoplayer.control.PlayerUiListener;

public class PlayerFinishListener implements PlayerUiListener {

    public final WebVideoPlayerActivity activity;

    public PlayerFinishListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }

    @Override
    public void onPlayerReady() {

    }
}
