package app.group.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Loads an item off the main thread and hands it (null when the load fails) to its listener on
 * the main thread, through {@link DelegateRunnable}.
 */
public class ResourceLoader {
    public interface Listener {
        void onLoaded(Object item);
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ResourceLoader(Listener listener) {
        this.listener = listener;
    }

    public static Listener getListener(ResourceLoader loader) {
        return loader.listener;
    }

    public void load(Callable<?> source) {
        new Thread(() -> {
            Object item = null;
            try {
                item = source.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.post(new DelegateRunnable(new DelegateBundle(this, item)));
        }).start();
    }
}
