package app.core.main.group.common;

import com.elnoren.mobile.group.Topic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the user did to topics on their pages since the lists were loaded (read, praised), by the
 * topic's uuid, for the lists to show without loading again.
 */
public final class ReadStatusTracker {
    private static final ReadStatusTracker INSTANCE = new ReadStatusTracker();
    private final Map<String, Topic> topics = new ConcurrentHashMap<>();
    private final Map<String, Integer> praises = new ConcurrentHashMap<>();

    public static ReadStatusTracker getInstance() {
        return INSTANCE;
    }

    public void updateTopic(Topic topic) {
        if (topic != null && topic.getUuid() != null) {
            topics.put(topic.getUuid(), topic);
        }
    }

    public void updatePraise(String uuid, int isPraise) {
        if (uuid != null) {
            praises.put(uuid, isPraise);
        }
    }
}
