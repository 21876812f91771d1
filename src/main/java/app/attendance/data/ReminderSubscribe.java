package app.attendance.data;

import c.a.C;
import c.a.D;

public class ReminderSubscribe implements D {
    public final LoadTask task;

    public ReminderSubscribe(LoadTask task) {
        this.task = task;
    }

    @Override
    public void a(C e) throws Exception {
        e.onNext(task.doInBackground(LoadTask.getParams(task)));
        e.onComplete();
    }
}
