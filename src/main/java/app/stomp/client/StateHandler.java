/*
 * Reacts to socket state changes. Each state is stored on the client; connecting, disconnected and
 * closed states are forwarded to observers, and an open socket triggers the STOMP CONNECT frame.
 */
package app.stomp.client;

import app.screencast.websocket.client.ConnectionCallback;
import app.screencast.websocket.client.SocketState;

public class StateHandler implements ConnectionCallback {
    public final StompClient client;

    public StateHandler(StompClient client) {
        this.client = client;
    }

    @Override
    public void onStateChanged(SocketState state) {
        StompClient.updateState(client, state);
        if (state.isConnecting()) {
            StompClient.dispatchState(client, state);
        } else if (state.isConnected()) {
            // The open socket is not reported here; observers get the connected state only when
            // FrameHandler sees CONNECTED.
            StompClient.startConnect(client);
        } else if (state.isDisconnected() || state.isClosed()) {
            StompClient.getHeartbeat(client).stop();
            StompClient.getConnectedSubject(client).onNext(false);
            StompClient.dispatchState(client, state);
        }
    }
}
