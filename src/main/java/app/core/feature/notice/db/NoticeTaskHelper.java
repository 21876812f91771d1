/*
 * Keeps a process-wide, in-memory store of notices keyed by the string form of their id, in
 * insertion order. save overwrites an earlier copy that has the same id.
 */
package app.core.feature.notice.db;

import android.content.Context;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notices read in this run, kept so that a failed reload can show the last copy.
 */
public class NoticeTaskHelper {
    private static NoticeTaskHelper instance;
    private final Map<String, NoticeInfo> notices = new LinkedHashMap<>();

    /**
     * Lazily creates one shared instance; the method is synchronized, so concurrent first calls
     * cannot create two.
     */
    public static synchronized NoticeTaskHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeTaskHelper();
        }
        return instance;
    }

    public void save(NoticeInfo notice) {
        // The key is "" + id, so lookups must pass the id as a string, such as get("42") for
        // notice 42.
        notices.put("" + notice.getId(), notice);
    }

    public NoticeInfo get(String id) {
        return notices.get(id);
    }

    public void delete(String id) {
        notices.remove(id);
    }

    public List<NoticeInfo> getAll() {
        // Returns a copy, so callers can change the list without touching the store.
        return new ArrayList<>(notices.values());
    }
}
