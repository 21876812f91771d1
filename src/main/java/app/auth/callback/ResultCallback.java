package app.auth.callback;

/**
 * Outcome of a sign-in service request that answers with a message.
 */
public interface ResultCallback {
    void onStart();

    void onSuccess(String msg);

    void onError(String msg);
}
