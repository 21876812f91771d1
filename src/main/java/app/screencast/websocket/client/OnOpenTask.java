/*
 * Handles a successful open on the main thread. It copies the handshake response headers into a
 * sorted map, reports connected with them, then clears the retry count.
 */
package app.screencast.websocket.client;

import java.util.TreeMap;

import okhttp3.Response;

public class OnOpenTask implements Runnable {
    public final SocketListener owner;
    public final Response response;

    public OnOpenTask(SocketListener owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        TreeMap<String, String> headersMap = new TreeMap<>();
        if (response != null && response.headers() != null) {
            for (String name : this.response.headers().names()) {
                // For a header sent more than once, header(name) returns the last value, so only
                // that value is kept.
                headersMap.put(name, this.response.header(name));
            }
        }
        OkWebSocketClient.dispatchState(owner.client,
                SocketState.connectedWith(headersMap));
        OkWebSocketClient.setRetryCount(owner.client, 0);
    }
}
