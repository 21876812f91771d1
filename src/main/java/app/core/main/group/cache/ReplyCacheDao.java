/*
 * Stores one unsent reply per topic as Gson JSON in a private SharedPreferences file keyed by
 * topic id. getInstance creates the single instance on its first call. save overwrites any earlier
 * reply for the same topic id, and getCache returns null when nothing is stored for it.
 */
package app.core.main.group.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.json.GsonHolder;
import com.elnoren.mobile.group.TopicReplyCache;

/**
 * Replies written but not sent, one a topic (by its id), kept on the device.
 */
public final class ReplyCacheDao {
    private static ReplyCacheDao instance;
    private final SharedPreferences store;

    private ReplyCacheDao(Context context) {
        // The application context is taken so the long-lived singleton holds no activity.
        store = context.getApplicationContext().getSharedPreferences("topic_reply_cache", Context.MODE_PRIVATE);
    }

    public static synchronized ReplyCacheDao getInstance(Context context) {
        if (instance == null) {
            instance = new ReplyCacheDao(context);
        }
        return instance;
    }

    public TopicReplyCache getCache(String topicId) {
        String json = store.getString(topicId, null);
        return json == null ? null : GsonHolder.get().fromJson(json, TopicReplyCache.class);
    }

    public void save(TopicReplyCache cache) {
        // apply writes to disk in the background, but a getCache right after it already sees the
        // new value.
        store.edit().putString(cache.getTopicId(), GsonHolder.get().toJson(cache)).apply();
    }

    public void delete(String topicId) {
        store.edit().remove(topicId).apply();
    }
}
