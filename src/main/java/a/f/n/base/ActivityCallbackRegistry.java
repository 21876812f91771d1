/*
 * Counts started and resumed activities from Android's lifecycle callbacks and relays resume,
 * pause and create events to listeners held through weak references. start() opens the gate. Until
 * it is called, paused stays true and resume and pause events reach no listener, though the
 * counters and the current activity are still kept. Resume and pause hand one task per live
 * listener to AsyncExecutor, while create posts a NotifyCallbacksTask to the main looper.
 * Listeners that have been garbage-collected are skipped, not removed.
 */
package a.f.n.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.lib.task.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows every activity of the process and tells the weakly held callbacks when one enters
 * (created), leaves (paused) or comes back (resumed). Nothing is sent before start().
 */
public class ActivityCallbackRegistry implements Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write lists iterate over a snapshot, so removeCallback can remove entries inside its
     * own loop and dispatch loops never see a concurrent change. Cleared references stay in the
     * list until something removes them.
     */
    private final List<WeakReference<ActivityCallbacks>> callbacks = new CopyOnWriteArrayList<WeakReference<ActivityCallbacks>>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean paused = true;
    /**
     * isForeground may read this from any thread, so it is volatile.
     */
    private volatile int resumed;
    private int started;
    /**
     * Held weakly so the registry does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> current;

    public static boolean isPaused(ActivityCallbackRegistry registry) {
        return registry.paused;
    }

    public static Iterable<WeakReference<ActivityCallbacks>> getCallbacks(ActivityCallbackRegistry registry) {
        return registry.callbacks;
    }

    public void start() {
        paused = false;
    }

    public void addCallback(ActivityCallbacks callback) {
        callbacks.add(new WeakReference<ActivityCallbacks>(callback));
    }

    public void removeCallback(ActivityCallbacks callback) {
        for (WeakReference<ActivityCallbacks> reference : callbacks) {
            if (reference.get() == callback) {
                callbacks.remove(reference);
            }
        }
    }

    public Activity getCurrentActivity() {
        return current != null ? current.get() : null;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The task is posted to the main looper, so it runs after this callback returns. The
        // paused gate is not checked here; the task receives the registry itself, whose state
        // isPaused and getCallbacks expose.
        handler.post(new NotifyCallbacksTask(this, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Back from the background while protected: the user is told that protection is on.
        if (started++ == 0 && !paused) {
            ProtectionManager manager = ProtectionManager.getInstance();
            if (manager != null && manager.isProtected()) {
                handler.post(new ShowProtectionToastTask(this, activity));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        current = new WeakReference<Activity>(activity);
        if (!paused) {
            for (WeakReference<ActivityCallbacks> reference : callbacks) {
                ActivityCallbacks callback = reference.get();
                if (callback != null) {
                    AsyncExecutor.execute(new ResumeCallbackTask(this, callback, activity));
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clamped at zero. Suppose the registry was registered while an activity was already
        // resumed. That activity's pause would take the count from 0 to -1, the next resume would
        // only reach 0, and isForeground would wrongly stay false.
        resumed = Math.max(0, resumed - 1);
        if (!paused) {
            for (WeakReference<ActivityCallbacks> reference : callbacks) {
                ActivityCallbacks callback = reference.get();
                if (callback != null) {
                    AsyncExecutor.execute(new PauseCallbackTask(this, callback, activity));
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Same clamp as for resumed, so the next onActivityStarted still sees 0 and can show the
        // protection tip.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the current one, so a newer
        // resumed activity stays current.
        if (getCurrentActivity() == activity) {
            current = null;
        }
    }
}
