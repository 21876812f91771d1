/*
 * Stores reply drafts in a per-user SharedPreferences file. Each draft map is flattened into
 * entries named key + "/" + field, so many drafts sit side by side in one file. getDraft gathers
 * the entries under a key's prefix back into a map. saveDraft replaces a draft by deleting its
 * entries before writing the new ones.
 */
package app.core.feature.group.draft;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's reply drafts by key ("notice_" + notice id): text fields by name.
 */
public class DraftStore {
    private final SharedPreferences prefs;

    private DraftStore(Context context, String uid) {
        prefs = context.getSharedPreferences("reply_drafts_" + uid, Context.MODE_PRIVATE);
    }

    public static DraftStore getInstance(Context context, String uid) {
        // Not a singleton: each call opens the preferences file for that uid.
        return new DraftStore(context, uid);
    }

    public Map<String, String> getDraft(String key) {
        String prefix = key + "/";
        Map<String, String> draft = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                // The prefix is stripped, so the entry "notice_5/text" yields the field "text";
                // each value is turned into a string.
                draft.put(entry.getKey().substring(prefix.length()), String.valueOf(entry.getValue()));
            }
        }
        // A draft with no entries returns null rather than an empty map.
        return draft.isEmpty() ? null : draft;
    }

    public void saveDraft(String key, Map<String, String> draft) {
        // Deleting first means fields absent from the new map do not survive from the old draft.
        deleteDraft(key);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : draft.entrySet()) {
            editor.putString(key + "/" + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void deleteDraft(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String name : prefs.getAll().keySet()) {
            // The "/" separator keeps key "notice_1" from matching the entries of "notice_12".
            if (name.startsWith(key + "/")) {
                editor.remove(name);
            }
        }
        editor.apply();
    }

    /** The same as deleteDraft: the draft has been sent. */
    public void clearDraft(String key) {
        deleteDraft(key);
    }
}
