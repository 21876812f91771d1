package app.protect.http.callback;

/**
 * Receives the outcome of a request that a helper runs for the caller.
 */
public interface ResponseCallback<T> {

    void onResponse(T result);

    void onFailure(Throwable t);
}
