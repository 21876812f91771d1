/*
 * Receives each poll result on the main thread and reacts only to a non-null result whose status
 * is false.
 */
package app.chapter.detail.remote;

import android.util.Log;

import app.core.course.config.api.FolderResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 轮询结果的观察者
 */
public class PollObserver implements Observer<FolderResult> {
    public final VersionChecker owner;

    public PollObserver(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Handing the subscription to VersionChecker is what lets reset dispose the poll.
        owner.setDisposable(d);
    }

    @Override
    public void onNext(FolderResult result) {
        if (result != null && !result.status) {
            // Clearing the version makes the next tick fetch a fresh one before checking status
            // again; the callback fires only if one is registered.
            owner.setVersion(null);

            if (owner.getApi() != null) {
                owner.getApi().onFinished();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d(VersionChecker.getTag(), e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
