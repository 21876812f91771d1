/*
 * Reports a closed socket on the main thread in two steps: first disconnected with the close
 * reason, then closed, so listeners see both states in that order.
 */
package app.screencast.websocket.client;

public class OnClosedTask implements Runnable {
    public final SocketListener owner;
    public final String text;

    public OnClosedTask(SocketListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        OkWebSocketClient.dispatchState(owner.client,
                SocketState.disconnectedWith(text));
        OkWebSocketClient.dispatchState(owner.client, SocketState.closed());
    }
}
