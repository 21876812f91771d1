package app.core.main.group.event;

/**
 * The topic page loads its body and replies again.
 */
public class TopicListReloadEvent {
}
