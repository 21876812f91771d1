/*
 * One shared instance maps each notice id to its Gson JSON in a SharedPreferences file. It starts
 * on a shared file, and init switches to one named by the signed-in user's uid, so init must run
 * after sign-in before notices are saved or read.
 */
package app.notice.db;

import com.elnoren.study.account.AccountManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.notify.NoticeInfo;

import app.common.json.GsonHolder;

/**
 * The signed-in user's local copy of notices, kept as JSON by id.
 */
public class NoticeManager {

    private static NoticeManager instance;
    private final Context context;
    private SharedPreferences store;

    private NoticeManager(Context context) {
        // The application context is kept so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        store = this.context.getSharedPreferences("notice_cache", Context.MODE_PRIVATE);
    }

    /** Keeps the notices of the signed-in user apart from other users'. */
    public void init() {
        store = context.getSharedPreferences("notice_cache_" + AccountManager.getInstance().getAccount().getUid(), Context.MODE_PRIVATE);
    }

    /** The kept notices. */
    public java.util.List<NoticeInfo> load() {
        java.util.List<NoticeInfo> notices = new java.util.ArrayList<>();
        // Each value is cast to a JSON string, which holds while only save writes this file; the
        // order follows the preferences map, not save order.
        for (Object json : store.getAll().values()) {
            notices.add(GsonHolder.get().fromJson((String) json, NoticeInfo.class));
        }
        return notices;
    }

    public static synchronized NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager(context);
        }
        return instance;
    }

    public void save(NoticeInfo notice) {
        // Key is the id in string form, e.g. id 42 becomes "42", which is the form get and delete
        // must be given.
        store.edit().putString("" + notice.getId(), GsonHolder.get().toJson(notice)).apply();
    }

    public NoticeInfo get(String id) {
        String json = store.getString(id, null);
        // An absent id yields null.
        return json == null ? null : GsonHolder.get().fromJson(json, NoticeInfo.class);
    }

    public void delete(String id) {
        store.edit().remove(id).apply();
    }
}
