package app.notice.select.draft;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.json.GsonHolder;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * The notice drafts of the compose screen, one a key, kept in the preferences as JSON.
 */
public class DraftStore {
    private final SharedPreferences preferences;

    public DraftStore(Context context) {
        preferences = context.getSharedPreferences("notice_drafts", Context.MODE_PRIVATE);
    }

    public void save(String key, NoticeInfo draft) {
        preferences.edit().putString(key, GsonHolder.get().toJson(draft)).apply();
    }

    public NoticeInfo get(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : GsonHolder.get().fromJson(json, NoticeInfo.class);
    }

    public void delete(String key) {
        preferences.edit().remove(key).apply();
    }
}
