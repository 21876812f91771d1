package app.notice.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's local copy of notice folders, kept as JSON by id.
 */
public class FolderManager {

    private static FolderManager instance;
    private final SharedPreferences store;

    private FolderManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences("folder_cache", Context.MODE_PRIVATE);
    }

    public static synchronized FolderManager getInstance(Context context) {
        if (instance == null) {
            instance = new FolderManager(context);
        }
        return instance;
    }

    public void delete(String id) {
        store.edit().remove(id).apply();
    }
}
