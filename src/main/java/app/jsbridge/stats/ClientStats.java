package app.jsbridge.stats;

import android.util.SparseIntArray;

/**
 * Counts what the page's clients did, one count for each kind of action.
 */
public class ClientStats {
    private static ClientStats instance;
    private final SparseIntArray counts = new SparseIntArray();

    public static synchronized ClientStats getInstance() {
        if (instance == null) {
            instance = new ClientStats();
        }
        return instance;
    }

    public synchronized void record(int kind) {
        counts.put(kind, counts.get(kind) + 1);
    }
}
