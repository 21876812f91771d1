/*
 * Source of the LoadTask Rx chain: on subscription it calls doInBackground with the task's stored
 * params, emits that one result and completes; a thrown exception reaches the observer's onError.
 */
package app.attendance.data;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ReminderSubscribe implements ObservableOnSubscribe {
    public final LoadTask task;

    public ReminderSubscribe(LoadTask task) {
        this.task = task;
    }

    @Override
    public void subscribe(ObservableEmitter e) throws Exception {
        e.onNext(task.doInBackground(LoadTask.getParams(task)));
        e.onComplete();
    }
}
