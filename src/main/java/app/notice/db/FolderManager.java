package app.notice.db;

import com.elnoren.study.account.AccountManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's local copy of notice folders, kept as JSON by id.
 */
public class FolderManager {

    private static FolderManager instance;
    private final Context context;
    private SharedPreferences store;

    private FolderManager(Context context) {
        this.context = context.getApplicationContext();
        store = this.context.getSharedPreferences("folder_cache", Context.MODE_PRIVATE);
    }

    /** Keeps the folders of the signed-in user apart from other users'. */
    public void init() {
        store = context.getSharedPreferences("folder_cache_" + AccountManager.getInstance().getAccount().getUid(), Context.MODE_PRIVATE);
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
