package app.notice.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.notify.NoticeInfo;

import app.common.json.GsonHolder;

/**
 * The signed-in user's local copy of notices, kept as JSON by id.
 */
public class NoticeManager {

    private static NoticeManager instance;
    private final SharedPreferences store;

    private NoticeManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences("notice_cache", Context.MODE_PRIVATE);
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager(context);
        }
        return instance;
    }

    public void save(NoticeInfo notice) {
        store.edit().putString("" + notice.getId(), GsonHolder.get().toJson(notice)).apply();
    }

    public NoticeInfo get(String id) {
        String json = store.getString(id, null);
        return json == null ? null : GsonHolder.get().fromJson(json, NoticeInfo.class);
    }

    public void delete(String id) {
        store.edit().remove(id).apply();
    }
}
