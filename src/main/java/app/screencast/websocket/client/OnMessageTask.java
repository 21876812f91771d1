/*
 * Delivers a received text frame to the client's message callback on the main thread; if no
 * callback is set, the message is dropped.
 */
package app.screencast.websocket.client;

public class OnMessageTask implements Runnable {
    public final SocketListener owner;
    public final String text;

    public OnMessageTask(SocketListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (OkWebSocketClient.getMessageCallback(owner.client) != null) {
            OkWebSocketClient.getMessageCallback(owner.client).onMessage(text);
        }
    }
}
