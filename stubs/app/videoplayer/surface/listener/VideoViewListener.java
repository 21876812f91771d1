/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.videoplayer.surface.listener;

import android.view.View;

/** Told when the series player shows or hides its control layer. */
public interface VideoViewListener {
    void onVisibilityChanged(View view, boolean visible);
}
