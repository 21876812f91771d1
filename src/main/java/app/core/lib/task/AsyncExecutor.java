package app.core.lib.task;

import android.util.Log;

import app.protect.task.Task;
import app.protect.util.ThrowingSupplier;

/**
 * Runs a task on the calling thread, so that nothing it throws reaches the caller.
 */
public final class AsyncExecutor {
    private static final String TAG = "AsyncExecutor";

    private AsyncExecutor() {
    }

    public static void execute(Task task) {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e(TAG, "task failed", t);
        }
    }

    /**
     * The supplier's value, or fallback when it throws.
     */
    public static <T> T execute(T fallback, ThrowingSupplier<T> supplier) {
        try {
            return supplier.run();
        } catch (Throwable t) {
            Log.e(TAG, "task failed", t);
            return fallback;
        }
    }
}
