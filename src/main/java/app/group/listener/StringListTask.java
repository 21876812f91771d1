/*
 * A callback typed for a list of strings and bound to a TopicReplyController; it overrides nothing
 * from AbstractCallback.
 */
package app.group.listener;

import app.callback.AbstractCallback;
import app.core.main.group.topic.TopicReplyController;

import java.util.List;

public class StringListTask extends AbstractCallback<List<String>> {

    public final TopicReplyController owner;

    public StringListTask(TopicReplyController owner) {
        this.owner = owner;
    }
}
