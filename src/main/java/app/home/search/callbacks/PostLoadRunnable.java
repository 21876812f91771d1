/*
 * Runnable that hands the host's postLoad work to AsyncExecutor by wrapping itself in a
 * DelayedRunTask, which reaches back to the host.
 */
package app.home.search.callbacks;

import app.core.lib.task.AsyncExecutor;

public class PostLoadRunnable implements Runnable {
    public final HomeTabFragment host;

    public PostLoadRunnable(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        AsyncExecutor.execute(new DelayedRunTask(this));
    }
}
