/*
 * Treats a heartbeat timeout as a dropped connection: it clears the connected flag, records and
 * emits a disconnected state, then asks the transport to reconnect.
 */
package app.stomp.client;

import app.core.screencast.control.channel.stomp.heartbeat.HeartbeatCallback;
import app.screencast.websocket.client.SocketState;

public class HeartbeatTimeoutHandler implements HeartbeatCallback {
    public final StompClient client;

    public HeartbeatTimeoutHandler(StompClient client) {
        this.client = client;
    }

    @Override
    public void onTimeout() {
        StompClient.getConnectedSubject(client).onNext(false);

        SocketState disconnected = SocketState.disconnectedWith("heartbeat timeout");
        // The stored state is set before observers are told, so connect() already sees the
        // disconnected state. Reconnect is only attempted when a transport exists.
        StompClient.updateState(client, disconnected);

        StompClient.dispatchState(client, disconnected);
        if (StompClient.getTransport(client) != null) {
            StompClient.getTransport(client).reconnect();
        }
    }
}
