/*
 * Retry policy for the poll chain: each upstream error is mapped to a 60-second timer, and the
 * timer's emission makes retryWhen resubscribe, which restarts the interval with an immediate
 * tick. There is no limit on the number of retries.
 */
package app.chapter.detail.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 错误时延迟重试
 */
public class RetryDelayFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final VersionChecker owner;

    public RetryDelayFunction(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.flatMap(new Function<Throwable, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(Throwable throwable) {
                return Observable.timer(60L, TimeUnit.SECONDS);
            }
        });
    }
}
