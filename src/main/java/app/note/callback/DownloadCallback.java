/*
 * Forwards the outcome of a file download straight to a ResultCallback: the downloaded File on
 * success, and the throwable's toString text on failure.
 */
package app.note.callback;

import com.selnevio.core.xutils.common.Callback;

import java.io.File;

import app.listeners.ResultCallback;

public class DownloadCallback implements Callback.CommonCallback<File> {
    public final NoteRepository repository;
    public final ResultCallback callback;

    public DownloadCallback(NoteRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        callback.onSuccess(file);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        callback.onError(throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
