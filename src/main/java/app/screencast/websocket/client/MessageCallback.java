/*
 * Receives incoming messages as strings; binary frames arrive decoded as UTF-8.
 */
package app.screencast.websocket.client;

public interface MessageCallback {
    void onMessage(String msg);
}
