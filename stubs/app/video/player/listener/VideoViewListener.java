/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.video.player.listener;

import android.view.View;

/** Told when the course player view changes between full and mini play. */
public interface VideoViewListener {
    void onViewStateChanged(View v, boolean isMiniPlay);
}
