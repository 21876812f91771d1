package app.common.callback;

/**
 * One action handed to another object to run later: a retry after sign-in, a dialog's confirm,
 * a reload.
 */
public interface ActionCallback {
    void onAction();
}
