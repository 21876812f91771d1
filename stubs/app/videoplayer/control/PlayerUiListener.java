/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.videoplayer.control;

/** The series player's controls: its back button and its readiness. */
public interface PlayerUiListener {
    void onExit();

    void onPlayerReady();
}
