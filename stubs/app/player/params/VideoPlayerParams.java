/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.player.params;

/** The engine's video parameters. */
public class VideoPlayerParams {
    public interface VideoParamsListener {
    }
}
