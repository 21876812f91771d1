/*
 * On the main thread, reports a failure as disconnected with the error's message, then asks the
 * client to reconnect.
 */
package app.screencast.websocket.client;

public class OnFailureTask implements Runnable {
    public final SocketListener owner;
    public final Throwable error;

    public OnFailureTask(SocketListener owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        OkWebSocketClient.dispatchState(owner.client,
                SocketState.disconnectedWith(error.getMessage()));
        // This must come after the disconnected state, because reconnect returns early while the
        // state is connecting or connected.
        this.owner.client.reconnect();
    }
}
