package app.notice.ui;

/**
 * Told when looked-up data has been filled in.
 */
public interface IndexActionListener<T> {

    void onIndexSuccess(T result);
}
