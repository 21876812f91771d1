/*
 * Generic result callback that delivers either typed data or an error message.
 */
package app.listeners;

public interface ResultCallback<ResultType> {
    void onSuccess(ResultType data);

    void onError(String msg);
}
