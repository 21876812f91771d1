/*
 * Delivers a binary frame to the client's message callback on the main thread, decoded as UTF-8
 * text, so callers cannot tell it from a text frame.
 */
package app.screencast.websocket.client;

import okio.ByteString;

public class OnBinaryTask implements Runnable {
    public final SocketListener owner;
    public final ByteString bytes;

    public OnBinaryTask(SocketListener owner, ByteString bytes) {
        this.owner = owner;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (OkWebSocketClient.getMessageCallback(owner.client) != null) {
            OkWebSocketClient.getMessageCallback(owner.client).onMessage(bytes.utf8());
        }
    }
}
