/*
 * Keeps the web player's controller visibility opposite to the video view's: a visible view hides
 * the controller, and a hidden view shows it.
 */
package app.player.series;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;

import app.videoplayer.surface.listener.VideoViewListener;

public class PlayerVisibilityListener implements VideoViewListener {

    public final WebVideoPlayerActivity activity;

    public PlayerVisibilityListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(View view, boolean visible) {
        WebVideoPlayerActivity.getController(activity).setVisible(!visible);
    }
}
