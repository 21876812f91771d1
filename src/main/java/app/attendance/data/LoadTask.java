package app.attendance.data;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import c.a.A;

import reader.epub.ui.Resource2;
import app.base.util.ObjectUtils;

public abstract class LoadTask<Params, Result> {
    public final MediatorLiveData<Resource2<Result>> liveData = new MediatorLiveData<>();
    public Params params;
    public A rxChain;

    public LoadTask() {
        rxChain = A.a(new ReminderSubscribe(this))
                .c(c.a.m.b_2.a())//执行线程
                .a(c.a.a.b.b_2.a());//回调线程
    }

    public void onPrepare(Params params) {
        setResult(Resource2.loading(null));
    }

    @NonNull
    @WorkerThread
    public abstract Resource2<Result> doInBackground(Params params);

    @MainThread
    public void setResult(Resource2<Result> resource) {
        if (!ObjectUtils.equals(liveData.getValue(), resource)) {
            liveData.setValue(resource);
        }
    }

    public final LiveData<Resource2<Result>> execute(Params params) {
        this.params = params;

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
