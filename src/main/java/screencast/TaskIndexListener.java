package screencast;

/**
 * Told of each new cast state (ScreenCastManager.STATE_*).
 */
public interface TaskIndexListener {
    void onStateChanged(int state);
}
