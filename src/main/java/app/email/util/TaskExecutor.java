package app.email.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the mail screens' server and database work off the UI thread, one task at a time. */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
