package app.jsbridge.client;

/**
 * A client that runs background tasks and can stop them.
 */
public interface TaskOwner {
    void stopTasks();
}
