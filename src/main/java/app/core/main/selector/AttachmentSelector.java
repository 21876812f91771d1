package app.core.main.selector;

import android.arch.lifecycle.LifecycleOwner;

import app.core.main.listener.AttachmentChangeListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells the screens that show attachments when the attachments picked or cached on this device
 * changed. A screen registers while it lives and unregisters when it goes.
 */
public final class AttachmentSelector {
    private static final AttachmentSelector INSTANCE = new AttachmentSelector();
    private final Map<AttachmentChangeListener, LifecycleOwner> listeners = new ConcurrentHashMap<>();

    public static AttachmentSelector getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleOwner owner, AttachmentChangeListener listener) {
        listeners.put(listener, owner);
    }

    public void unregister(AttachmentChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        for (AttachmentChangeListener listener : listeners.keySet()) {
            listener.onAttachmentChanged();
        }
    }
}
