package app.core.main.group.topic;

import com.elnoren.mobile.group.Topic;

/**
 * A topic was praised, edited or replied to on its page; changed is true when its content or
 * replies changed.
 */
public class TopicChangedEvent {
    private final Topic topic;
    private final boolean changed;

    public TopicChangedEvent(Topic topic, boolean changed) {
        this.topic = topic;
        this.changed = changed;
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isChanged() {
        return changed;
    }
}
