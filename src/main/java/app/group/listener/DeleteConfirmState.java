package app.group.listener;

import app.core.main.group.topic.TopicReplyController;

import com.elnoren.mobile.group.Topic;

/**
 * The topic page and the topic that its delete confirm (DeleteConfirmListener) deletes.
 */
public class DeleteConfirmState {
    public final TopicReplyController controller;
    public final Topic topic;

    public DeleteConfirmState(TopicReplyController controller, Topic topic) {
        this.controller = controller;
        this.topic = topic;
    }
}
