/*
 * Observes the CONNECT send and turns a failed send into a disconnected session.
 */
package app.stomp.client;

import app.screencast.websocket.client.SocketState;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class ErrorSubscriber implements CompletableObserver {
    public final StompClient client;

    public ErrorSubscriber(StompClient client) {
        this.client = client;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        // Marks the session not connected and emits a disconnected state that carries the error
        // message. The client's stored state is left unchanged, so connect() still follows the
        // socket's own state.
        StompClient.getConnectedSubject(client).onNext(false);
        StompClient.dispatchState(client,
                SocketState.disconnectedWith(e.getMessage()));
    }

    @Override
    public void onComplete() {

    }
}
