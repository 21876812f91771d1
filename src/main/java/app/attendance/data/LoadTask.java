/*
 * Runs one background load and reports it through LiveData as a loading value followed by a final
 * Resource2. execute stores the params, publishes the loading value and subscribes a
 * ReminderObserver to an Rx chain. In that chain, ReminderSubscribe calls doInBackground on an io
 * thread, and the result comes back on the main thread, where setResult writes it to liveData.
 * Subclasses supply doInBackground and may override onPrepare and onComplete.
 */
package app.attendance.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import reader.epub.ui.Resource2;
import app.base.util.ObjectUtils;

public abstract class LoadTask<Params, Result> {
    public final MediatorLiveData<Resource2<Result>> liveData = new MediatorLiveData<>();
    public Params params;
    public Observable rxChain;

    public LoadTask() {
        // The Observable is cold, so every execute subscribes again and runs doInBackground once
        // more.
        rxChain = Observable.create(new ReminderSubscribe(this))
                .subscribeOn(Schedulers.io())//执行线程
                .observeOn(AndroidSchedulers.mainThread());//回调线程
    }

    public void onPrepare(Params params) {
        setResult(Resource2.loading(null));
    }

    @NonNull
    @WorkerThread
    public abstract Resource2<Result> doInBackground(Params params);

    @MainThread
    public void setResult(Resource2<Result> resource) {
        // Skips the write when ObjectUtils.equals finds the value equal to the current one, so
        // observers are not notified twice for the same resource.
        if (!ObjectUtils.equals(liveData.getValue(), resource)) {
            liveData.setValue(resource);
        }
    }

    public final LiveData<Resource2<Result>> execute(Params params) {
        // Must be set before subscribing, because ReminderSubscribe reads it through getParams on
        // the worker thread.
        this.params = params;

        // onPrepare by default calls setValue on the LiveData, so execute must be called on the
        // main thread.
        onPrepare(params);
        rxChain.subscribe(new ReminderObserver(this));

        return liveData;

    }

    public static Object getParams(LoadTask task) {
        return task.params;
    }

    public void onComplete() {
    }
}
