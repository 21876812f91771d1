package app.common.callback;

/**
 * An action the caller can run again, e.g. a request to repeat after signing in.
 */
public interface ActionCallback {
    void onAction();
}
