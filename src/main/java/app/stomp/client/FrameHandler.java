/*
 * Decodes each text frame from the socket and routes it. A CONNECTED reply marks the session
 * connected, emits a connected state and restarts heartbeat monitoring with the server's
 * heart-beat header. Any other frame goes to the client's frame stream only when the heartbeat
 * monitor's shouldDispatch accepts it.
 */
package app.stomp.client;

import app.core.screencast.control.channel.stomp.frame.RawWSMessage;
import app.core.screencast.control.channel.stomp.frame.StompCommand;
import app.core.screencast.control.channel.stomp.frame.StompHeader;
import app.screencast.websocket.client.MessageCallback;
import app.screencast.websocket.client.SocketState;

public class FrameHandler implements MessageCallback {
    public final StompClient client;

    public FrameHandler(StompClient client) {
        this.client = client;
    }

    @Override
    public void onMessage(String frame) {
        RawWSMessage raw = StompClient.getCodec(client).getDecoder().convert(frame);

        String command = raw.getCommand().getName();
        // check if connected frame
        if (StompCommand.CONNECTED.getName().equals(command)) {
            StompClient.getConnectedSubject(client).onNext(true);
            StompClient.dispatchState(client, SocketState.connected());

            StompHeader header = raw.getHeader("heart-beat");
            // Stopping before starting means a repeated CONNECTED frame never leaves the monitor
            // started twice. Without a heart-beat header, the monitor stays stopped.
            if (StompClient.getHeartbeat(client).isRunning()) {
                StompClient.getHeartbeat(client).stop();
            }
            if (header != null) {
                StompClient.getHeartbeat(client).start(header.getValue());
                StompClient.getHeartbeat(client).resetTimeout();
            }
        } else if (StompClient.getHeartbeat(client).shouldDispatch(raw)) {
            StompClient.dispatchFrame(client, raw);
        }
    }
}
