/*
 * An Rx observer that feeds the single emitted Resource2 into its LoadTask's setResult and calls
 * the task's onComplete when the stream ends, whether normally or with an error.
 */
package app.attendance.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import reader.epub.ui.Resource2;

public class ReminderObserver implements Observer<Resource2> {
    public final LoadTask task;

    public ReminderObserver(LoadTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Resource2 wiFiReminderResource2) {
        task.setResult(wiFiReminderResource2);
    }

    @Override
    public void onError(Throwable e) {
        // An exception escaping doInBackground is published as an error resource before
        // onComplete, so the LiveData leaves the loading state.
        task.setResult(Resource2.error(e, null));
        task.onComplete();
    }

    @Override
    public void onComplete() {
        task.onComplete();
    }
}
