/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.video.callback;

/** Answers of the course player's own prompt (continue playing or not). */
public interface PlayerUiListener {
    void onConfirm();

    void onCancel();
}
