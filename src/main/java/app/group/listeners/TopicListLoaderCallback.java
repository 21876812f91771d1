/*
 * Gson TypeToken for List<String>: subclassing captures the generic type so Gson can deserialize a
 * JSON array of strings. It also stores a resource-topic list fragment.
 */
package app.group.listeners;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicListLoaderCallback extends TypeToken<List<String>> {
    public final ResourceTopicListFragment fragment;

    public TopicListLoaderCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

}
