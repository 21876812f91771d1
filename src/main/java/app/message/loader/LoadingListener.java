package app.message.loader;

/**
 * Told when a load that a loading screen stands over has ended, so the screen can go.
 */
public interface LoadingListener {
    void onDismiss();
}
