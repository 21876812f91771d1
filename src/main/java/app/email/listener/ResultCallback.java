/*
 * Generic callback with two outcomes: onSuccess receives a T and onFailure receives a V.
 */
package app.email.listener;

public interface ResultCallback<T, V> {

    void onSuccess(T arg);

    void onFailure(V arg);
}
