/*
 * Satisfies the xUtils string callback contract while discarding every outcome, so a request sent
 * with it has no visible effect on success, error, cancellation or finish; the stored repository
 * is never read here.
 */
package app.note.callback;

import com.selnevio.core.xutils.common.Callback;

/**
 * Empty Operator
 */
public class NoOpCallback implements Callback.CommonCallback<String>{
    public final NoteRepository repository;

    public NoOpCallback(NoteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {

    }
}
