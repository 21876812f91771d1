/*
 * Runs after a successful UNSUBSCRIBE send and forgets the destination in both maps, so a later
 * subscribe to it builds a new stream with a new id.
 */
package app.stomp.client;

import io.reactivex.functions.Action;

public class RemoveSubscriptionAction implements Action {
    public final StompClient client;
    public final String destination;

    public RemoveSubscriptionAction(StompClient client, String destination) {
        this.client = client;
        this.destination = destination;
    }

    @Override
    public void run() throws Exception {
        StompClient.getSubscriptions(client).remove(destination);
        StompClient.getSubscriptionIds(client).remove(destination);
    }
}
