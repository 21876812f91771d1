package reader.epub.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A reader job run off the main thread: onProgress runs first on the caller's thread, then
 * doInBackground on the reader's worker; each result goes to the live data execute returns, and
 * release runs once the job is done.
 */
public abstract class ReaderTask<P, R> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final MutableLiveData<Resource2<R>> result = new MutableLiveData<>();

    @NonNull
    public abstract Resource2<R> doInBackground(P params);

    public void onProgress(P params) {
    }

    public void publish(Resource2<R> value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.setValue(value);
        } else {
            result.postValue(value);
        }
    }

    public void release() {
    }

    public LiveData<Resource2<R>> execute(final P params) {
        onProgress(params);
        WORKER.execute(() -> {
            try {
                publish(doInBackground(params));
            } finally {
                release();
            }
        });
        return result;
    }
}
