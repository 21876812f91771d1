package app.mobile.listener;

/** Told when the user clears what was written. */
public interface OnClearListener {
    void onClear();
}
