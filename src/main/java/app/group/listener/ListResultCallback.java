/*
 * Gson type token for List<String>; subclassing TypeToken keeps that generic type available at
 * runtime for parsing.
 */
package app.group.listener;

import app.core.main.group.topic.TopicReplyController;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListResultCallback extends TypeToken<List<String>> {
    public final TopicReplyController owner;

    public ListResultCallback(TopicReplyController owner) {
        super();
        this.owner = owner;
    }
}
