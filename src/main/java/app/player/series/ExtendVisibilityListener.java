/*
 * Keeps the extended player's controller visibility opposite to the video view's: a visible view
 * hides the controller, and a hidden view shows it.
 */
package app.player.series;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;

import app.videoplayer.surface.listener.VideoViewListener;

public class ExtendVisibilityListener implements VideoViewListener {

    public final WebVideoPlayerExtendActivity activity;

    public ExtendVisibilityListener(WebVideoPlayerExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(View view, boolean visible) {
        WebVideoPlayerExtendActivity.getController(activity).setVisible(!visible);
    }
}
