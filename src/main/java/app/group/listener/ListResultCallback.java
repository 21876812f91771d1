package app.group.listener;

import a.p.a.c.a_2;

import java.util.List;

/**
 * Holds its owner only. Nothing beyond the base type is overridden here.
 */
public class ListResultCallback extends a_2<List<String>> {
    public final TopicReplyController owner;

    public ListResultCallback(TopicReplyController owner) {
        super();
        this.owner = owner;
    }
}
