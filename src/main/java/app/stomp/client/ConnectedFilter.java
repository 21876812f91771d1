/*
 * Passes only true values of the client's connected flag, which lets awaitConnected finish once
 * the session is connected.
 */
package app.stomp.client;

import io.reactivex.functions.Predicate;

public class ConnectedFilter implements Predicate<Boolean> {
    public final StompClient client;

    public ConnectedFilter(StompClient client) {
        this.client = client;
    }

    @Override
    public boolean test(Boolean aBoolean) throws Exception {
        return aBoolean;
    }
}
