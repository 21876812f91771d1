/*
 * Holds one process-wide set of listeners and calls each one, on the caller's thread, with the
 * type code passed to notifyChanged.
 */
package app.core.mobile.sync.event;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the registered listeners that the user's synced data of a type changed (1: the user's
 * resources).
 */
public class ChangeNotifier {
    private static final ChangeNotifier INSTANCE = new ChangeNotifier();
    /**
     * Copy-on-write lets a listener add or remove listeners during notifyChanged without a
     * ConcurrentModificationException; adding the same listener twice keeps one entry.
     */
    private final Set<ChangeListener> listeners = new CopyOnWriteArraySet<>();

    public interface ChangeListener {
        void onChanged(int type);
    }

    public static ChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged(int type) {
        for (ChangeListener listener : listeners) {
            listener.onChanged(type);
        }
    }
}
