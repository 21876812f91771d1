/*
 * Tracks running reader tasks in a set guarded by this object's lock, so registering the same task
 * twice counts it once.
 */
package reader.epub.ui;

import java.util.HashSet;
import java.util.Set;

/** Keeps the reader tasks that are running. */
public class TaskRegistry {

    private final Set<ReaderTask> tasks = new HashSet<>();

    public synchronized void register(ReaderTask task) {
        tasks.add(task);
    }

    public synchronized void unregister(ReaderTask task) {
        tasks.remove(task);
    }

    public synchronized int getRunningCount() {
        return tasks.size();
    }
}
