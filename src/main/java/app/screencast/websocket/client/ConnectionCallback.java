/*
 * Receives each SocketState the client switches to, in the order they are set.
 */
package app.screencast.websocket.client;

public interface ConnectionCallback {
    void onStateChanged(SocketState state);
}
