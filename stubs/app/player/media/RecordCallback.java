/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.player.media;

/** Told about a surface recording (the engine's; nothing here records). */
public interface RecordCallback {
}
