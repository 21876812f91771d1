/*
 * Writes an already encoded frame to the transport when subscribed. The destination field holds
 * the encoded frame text passed in by StompClient.send.
 */
package app.stomp.client;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class SendFrameAction implements CompletableOnSubscribe {

    public final StompClient client;
    public final String destination;

    public SendFrameAction(StompClient client, String destination) {
        this.client = client;
        this.destination = destination;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        // When sendText returns false, the Completable fails with IllegalStateException instead of
        // completing.
        if (StompClient.getTransport(client).sendText(destination)) {
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalStateException("Frame could not be sent"));
        }
    }
}
