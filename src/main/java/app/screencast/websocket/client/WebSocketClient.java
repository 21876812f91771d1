/*
 * Contract for a WebSocket client: send text or bytes, connect, reconnect, close, and register
 * message and state callbacks.
 */
package app.screencast.websocket.client;

public interface WebSocketClient {
    boolean sendText(String text);

    boolean sendBytes(byte[] bytes);

    void close();

    void connect();

    void reconnect();

    void setMessageCallback(MessageCallback callback);

    void setConnectionCallback(ConnectionCallback callback);
}
