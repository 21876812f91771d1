/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.player.media;

/** A decoder a surface draws (the engine's; nothing here decodes). */
public interface VideoSource {
}
