/*
 * Task that, when run, calls the host fragment's postLoad step, reaching the fragment through the
 * PostLoadRunnable that created it.
 */
package app.home.search.callbacks;

import app.protect.task.Task;

public class DelayedRunTask implements Task {
    public final PostLoadRunnable host;

    public DelayedRunTask(PostLoadRunnable host) {
        this.host = host;
    }

    @Override
    public void run() throws Throwable {
        HomeTabFragment.postLoad(host.host);
    }
}
