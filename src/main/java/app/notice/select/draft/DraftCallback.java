package app.notice.select.draft;

/**
 * Follows a notice being sent from its compose screen: started, given up, done.
 */
public interface DraftCallback {
    void onStart();

    void onCancel();

    void onComplete();
}
