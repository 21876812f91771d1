/*
 * Runnable that calls connect on its client; OkWebSocketClient posts it with a delay as a retry.
 */
package app.screencast.websocket.client;

public class ConnectTask implements Runnable {
    public final OkWebSocketClient client;

    public ConnectTask(OkWebSocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.connect();
    }
}
