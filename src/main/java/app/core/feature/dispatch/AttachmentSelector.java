/*
 * Acts as a process-wide dispatcher for notice changes: screens register listeners, and
 * notifyNoticeChanged calls each registered listener with the changed notice id.
 */
package app.core.feature.dispatch;

import app.core.feature.listener.NoticeEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands notice changes to the screens that listen while they are open.
 */
public class AttachmentSelector {
    private static final AttachmentSelector instance = new AttachmentSelector();
    private final List<NoticeEventListener> listeners = new ArrayList<>();

    public static AttachmentSelector getInstance() {
        return instance;
    }

    public void addListener(Object owner, NoticeEventListener listener) {
        // A listener already present is not added again, so it gets one call per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NoticeEventListener listener) {
        listeners.remove(listener);
    }

    public void notifyNoticeChanged(int noticeId) {
        // Iterates over a copy, so a listener may unregister during its callback without a
        // ConcurrentModificationException.
        for (NoticeEventListener listener : new ArrayList<>(listeners)) {
            listener.onNoticeChanged(noticeId);
        }
    }
}
