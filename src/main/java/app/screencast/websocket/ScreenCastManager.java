/*
 * Process-wide holder that relays integer progress values to observers and starts or stops
 * ScreenCastService. Values from postProgress reach observeProgress subscribers only while
 * something observes and the foreground flag is true; otherwise a positive value starts the
 * service instead. The flag starts false and changes only through setForeground.
 */
package app.screencast.websocket;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import a.f.n.base.ProtectionManager;

import io.reactivex.Flowable;

import com.elnoren.study.screencast.websocket.ScreenCastService;

import io.reactivex.processors.PublishProcessor;

public class ScreenCastManager {
    public static final String TAG = "h";

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile ScreenCastManager instance;

    public boolean foreground;
    public PublishProcessor<Integer> progressProcessor;

    public static ScreenCastManager getInstance() {
        if (instance == null) {
            synchronized (ScreenCastManager.class) {
                if (instance == null) {
                    instance = new ScreenCastManager();
                }
            }
        }
        return instance;
    }

    public ScreenCastManager() {
        progressProcessor = PublishProcessor.create();
    }

    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) ProtectionManager
                .getInstance().getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 1000 running services and matches on the fully qualified class name of
        // ScreenCastService.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(1000)) {
            if (ScreenCastService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void stopService(final Context context) {
        if (isServiceRunning()) {
            context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), ScreenCastService.class));
        }
    }

    public Flowable<Integer> observeProgress() {
        // share() subscribes to the processor only while at least one downstream observer exists,
        // so hasSubscribers in postProgress tells whether anything is observing; the buffer holds
        // values that arrive faster than observers request them.
        return progressProcessor.onBackpressureBuffer().share();
    }

    public void startService(final Context context) {
        final Intent intent = new Intent(context.getApplicationContext(), ScreenCastService.class);

        ContextCompat.startForegroundService(context, intent);
    }

    public void postProgress(int progress) {
        // A positive value while progressProcessor has no subscribers or the app is not in foreground
        // starts the service and is not emitted; zero or negative values are always emitted.
        if (progress > 0 && (!progressProcessor.hasSubscribers() || !foreground)) {
            startService(ProtectionManager.getInstance().getApplication());
            return;
        }
        progressProcessor.onNext(progress);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
