/*
 * Cancel hook on a subscription stream; it sends UNSUBSCRIBE for its destination once the shared
 * stream loses its last subscriber.
 */
package app.stomp.client;

import io.reactivex.functions.Action;

public class UnsubscribeAction implements Action {
    public final StompClient client;
    public final String destination;

    public UnsubscribeAction(StompClient client, String destination) {
        this.client = client;
        this.destination = destination;
    }

    @Override
    public void run() throws Exception {
        client.unsubscribe(destination);
    }
}
