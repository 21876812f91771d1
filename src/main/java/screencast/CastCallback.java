package screencast;

/**
 * Result of a cast status request: onResult gets the new state, onError the failure's message,
 * and onComplete follows either.
 */
public interface CastCallback {
    void onComplete();

    void onResult(int state);

    void onError(String message);
}
