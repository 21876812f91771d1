/*
 * Process-wide singleton that tracks the protection status and creates or removes a
 * ProtectionModeWindow as the app moves between foreground and background. The constructor
 * registers an ActivityCallbackRegistry with the Application and adds an ActivityCallbackForwarder
 * to it, so activity enter, leave and refresh events call updateProtectionWindow. setStatus only
 * stores the status; notifyStatusChanged then posts the protected flag to subscribed activities
 * and re-evaluates the window.
 */
package a.f.n.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;

import com.elnoren.library.app.ProtectionModeWindow;

import app.lib.core.bus.ObservableEventBus;

import java.io.File;
import java.util.UUID;

public class ProtectionManager {

    /**
     * Random for each process, so the event key differs between runs.
     */
    public static final String sessionId = UUID.randomUUID().toString();

    public Application application;
    /**
     * volatile, so the double-checked locking in initialize publishes a fully built instance.
     */
    public static volatile ProtectionManager instance;

    public ProtectionStatus status;
    public ProtectionConfig config;
    public ProtectionModeWindow protectionWindow;

    public Handler handler = new Handler(Looper.getMainLooper());
    public ActivityCallbackRegistry lifecycle;
    /**
     * Field initialisers run before the constructor body, so this forwarder already exists when
     * the constructor adds it to the registry.
     */
    public ActivityCallbacks callback = new ActivityCallbackForwarder(this);

    public ProtectionManager(Application application, ProtectionConfig config) {
        this.application = application;
        this.config = config;
        lifecycle = new ActivityCallbackRegistry();
        application.registerActivityLifecycleCallbacks(lifecycle);
        lifecycle.addCallback(callback);
    }

    public static void onLifecycleChanged(ProtectionManager manager) {
        manager.updateProtectionWindow();
    }

    /**
     * Synchronized, so updates from lifecycle events and from notifyStatusChanged do not
     * interleave on protectionWindow. In the foreground any window is dismissed; in the background
     * a window is created if protected and none exists, and dismissed otherwise. For example,
     * leaving the app while protected creates one window, and returning dismisses and clears it.
     */
    private synchronized void updateProtectionWindow() {
        if (isForeground()) {
            if (protectionWindow != null) {
                protectionWindow.dismiss();
                protectionWindow = null;
            }
        } else if (isProtected()) {
            if (protectionWindow == null) {
                protectionWindow = new ProtectionModeWindow(ProtectionManager.this.getApplication());
            }
        } else {
            if (protectionWindow != null) {
                protectionWindow.dismiss();
                protectionWindow = null;
            }
        }
    }

    @MainThread
    public void start() {
        lifecycle.start();
    }

    /**
     * Returns null until initialize has been called.
     */
    public static ProtectionManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the manager; later calls return it and ignore their arguments.
     */
    public static ProtectionManager initialize(Application application, ProtectionConfig config) {
        if (instance == null) {
            synchronized (ProtectionManager.class) {
                if (instance == null) {
                    instance = new ProtectionManager(application, config);
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前设置的保密模式配置。
     *
     * @return 保密模式配置。
     */
    public ProtectionConfig getConfig() {
        return config;
    }

    public Application getApplication() {
        return application;
    }

    public File getPrimaryStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), config.getPrimaryDir());
        // The folder is created only when write permission is granted and it is missing. The File
        // is returned either way, so it may not exist on disk.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public Activity getCurrentActivity() {
        return lifecycle.getCurrentActivity();
    }

    public File getSecondaryStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), config.getSecondaryDir());
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public int getStatusCode() {
        // Returns 0 when no status has been set.
        return status != null ? status.getLevel() : 0;
    }

    public ProtectionStatus getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isForeground() {
        return lifecycle.isForeground();
    }

    public boolean isProtected() {
        return status != null && status.isProtected();
    }

    public void notifyStatusChanged() {
        // Subscribed activities receive the flag through ProtectionStatusObserver and recolour
        // their status bar.
        ObservableEventBus.with(sessionId, Boolean.class).postValue(isProtected());
        updateProtectionWindow();
    }

    public void removeCallback(ActivityCallbacks callback) {
        lifecycle.removeCallback(callback);
    }

    public void setStatus(ProtectionStatus status) {
        // This does not notify anyone; call notifyStatusChanged afterwards so subscribers and the
        // window react.
        this.status = status;
    }

    public void addCallback(ActivityCallbacks callback) {
        lifecycle.addCallback(callback);
    }
}
