package app.resource.common.state;

/**
 * Remembers that a course was moved where the course list does not show it (the course search),
 * so that the course list syncs again when it is shown next.
 */
public class ResourceChangeTracker {
    private static final ResourceChangeTracker INSTANCE = new ResourceChangeTracker();
    private boolean changed;

    public static ResourceChangeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyChanged() {
        changed = true;
    }

    /** Whether a change came since the last call. */
    public synchronized boolean consumeChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }
}
