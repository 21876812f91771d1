package app.lib.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its target weakly and drops messages once it is gone.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakHandler(T target) {
        super(Looper.getMainLooper());
        reference = new WeakReference<T>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = reference.get();
        if (target != null) {
            dispatchMessage(target, msg);
        }
    }

    public abstract void dispatchMessage(T target, Message msg);
}
