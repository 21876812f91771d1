package app.main.mobile.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background executors: one shared pool, and single-thread executors that keep their tasks in order.
 */
public final class ThreadPools {
    private static final ThreadFactory FACTORY = runnable -> {
        Thread thread = new Thread(runnable, "app-pool");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService SHARED = Executors.newCachedThreadPool(FACTORY);

    private ThreadPools() {
    }

    /** The shared pool; tasks may run side by side. */
    public static Executor getExecutor() {
        return SHARED;
    }

    /** A new executor that runs its tasks one at a time, in the order given. */
    public static Executor newExecutor() {
        return Executors.newSingleThreadExecutor(FACTORY);
    }
}
