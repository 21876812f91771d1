package app.attendance.data;

import c.a.H;
import c.a.c.b_2;

import reader.epub.ui.Resource2;

public class ReminderObserver implements H<Resource2> {
    public final LoadTask task;

    public ReminderObserver(LoadTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(b_2 d) {

    }

    @Override
    public void onNext(Resource2 wiFiReminderResource2) {
        task.setResult(wiFiReminderResource2);
    }

    @Override
    public void onError(Throwable e) {
        task.setResult(Resource2.error(e, null));
        task.onComplete();
    }

    @Override
    public void onComplete() {
        task.onComplete();
    }
}
