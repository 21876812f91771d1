package app.core.main.listener;

/**
 * Hears that the attachments picked or cached on this device changed.
 */
public interface AttachmentChangeListener {
    void onAttachmentChanged();
}
