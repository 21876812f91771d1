/*
 * Process-wide registry of listeners that are told when a topic changes, with the NotifyFrom value
 * naming where it changed. The single instance keeps the listeners in a set, so adding the same
 * one twice keeps one entry. notifyChanged calls each listener on the caller's thread.
 */
package app.core.main.group;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells the screens that show a topic that it changed on another screen, and which one.
 */
public final class TopicNotifier {
    private static final TopicNotifier INSTANCE = new TopicNotifier();
    /**
     * Copy-on-write lets a listener add or remove listeners during notifyChanged: the loop walks a
     * snapshot taken when it started.
     */
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
        void onTopicChanged(Topic topic, NotifyFrom from);
    }

    public static TopicNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged(Topic topic, NotifyFrom from) {
        for (Listener listener : listeners) {
            listener.onTopicChanged(topic, from);
        }
    }
}
