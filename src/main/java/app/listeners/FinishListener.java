/*
 * Single callback that is fired when an operation finishes.
 */
package app.listeners;

public interface FinishListener {
    void onFinish();
}
