/*
 * Suppresses repeated push messages by remembering the two most recently accepted contents in a
 * FIFO queue, held by a lazily created singleton. Both add methods return true for duplicate or
 * empty content. They return false after accepting new content, and they evict the oldest entry
 * once more than two are stored.
 */
package app.push.notify;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Queue;

public class RecentMessageFilter {

    public static final int MAX_RECENT = 2;
    public Queue<String> recent = new LinkedList<String>();
    public static RecentMessageFilter instance;

    public static RecentMessageFilter getInstance() {
        if (instance == null) {
            instance = new RecentMessageFilter();
        }
        return instance;
    }

    public boolean addUniqueMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            // 空消息视为重复消息
            return true;
        }

        boolean repetitive = recent.contains(content);
        if (repetitive) {
            return true;
        }

        if (TextUtils.isEmpty(content)) {
            return true;
        }
        recent.add(content);

        // Example: with A and B stored, adding C makes three entries, so A is removed and B and C
        // remain.
        if (recent.size() > MAX_RECENT) {
            recent.remove();
        }
        return false;
    }

    public boolean tryAddMessage(String content) {
        boolean repetitive = recent.contains(content);
        if (repetitive) {
            return true;
        }

        if (TextUtils.isEmpty(content)) {
            return true;
        }
        recent.add(content);
        if (recent.size() > MAX_RECENT) {
            recent.remove();
        }
        return false;
    }
}
