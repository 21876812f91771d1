package app.meeting;

/**
 * The answer of an HttpFetcher GET, on the thread that fetched it.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onError(String message);
}
