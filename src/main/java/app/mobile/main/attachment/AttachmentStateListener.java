package app.mobile.main.attachment;

/**
 * Told when one of a note's attachments has changed (sent, added, taken off).
 */
public interface AttachmentStateListener {
    void onStateChanged();
}
