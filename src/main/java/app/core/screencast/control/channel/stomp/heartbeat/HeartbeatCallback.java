package app.core.screencast.control.channel.stomp.heartbeat;

/**
 * Told when the server has been silent longer than its heart-beat allows.
 */
public interface HeartbeatCallback {
    void onTimeout();
}
