/*
 * Ends an unsubscribe request. A failed wait or send is only logged with the destination and error
 * message, and the subscription maps keep their entries.
 */
package app.stomp.client;

import com.elnoren.library.log.CLog;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class UnsubscribeErrorHandler implements CompletableObserver {

    public final StompClient client;
    public final String destination;

    public UnsubscribeErrorHandler(StompClient client, String destination) {
        this.client = client;
        this.destination = destination;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        CLog.log(StompClient.getTag(), "unSubscribe:" + destination + " error:" + e.getMessage());
    }

    /**
     * Success needs nothing here, because RemoveSubscriptionAction has already run in
     * doOnComplete.
     */
    @Override
    public void onComplete() {

    }
}
