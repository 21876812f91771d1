package app.course.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;

import app.common.callback.ActionCallback;

/**
 * Callback handed to AuthInterceptor. onAction() reissues the same loadClazz request with the captured
 * context, id, lifecycle owner and observer.
 */
public final class ClazzLoadTask implements ActionCallback {

    public final Context context;
    public final String clazzId;
    public final Observer observer;
    public final LifecycleOwner owner;

    public ClazzLoadTask(Context context, String clazzId, LifecycleOwner owner, Observer observer) {
        this.context = context;
        this.clazzId = clazzId;
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onAction() {
        CourseHelper.loadClazz(context, clazzId, owner, observer);
    }

}
