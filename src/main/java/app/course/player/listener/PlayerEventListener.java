package app.course.player.listener;

/**
 * Told by the course player when it should save its position and when its play state changes.
 */
public interface PlayerEventListener {
    void onSavePosition();

    void onStateChanged(boolean isPlaying, int status);
}
