/*
 * Fetches the signed-in account's recent-app list on a background thread and stores it in the
 * "recent_use" preferences under the account's puid. getRecent reads the entry back for whichever
 * account is signed in when it is called, so it returns null until a sync for that account has
 * stored a non-empty reply.
 */
package app.recent;

import android.content.Context;
import android.text.TextUtils;

import app.base.util.NetworkUtils2;

import com.elnoren.study.account.AccountManager;

/**
 * Keeps the user's recently used apps: sync fetches the list from the server and stores it.
 */
public class RecentUseManager {
    public static final String URL = "https://learn.example/apps/recent?puid=%s";
    private static final RecentUseManager INSTANCE = new RecentUseManager();

    public static RecentUseManager getInstance() {
        return INSTANCE;
    }

    public void sync(Context context) {
        Context app = context.getApplicationContext();
        // The puid is read before the thread starts, so the reply is stored under the account that
        // was signed in when sync was called.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        new Thread(() -> {
            String json = NetworkUtils2.get(String.format(URL, puid), false);
            // TextUtils.isEmpty covers both null and "", so a failed or empty fetch leaves the
            // previously stored list in place.
            if (!TextUtils.isEmpty(json)) {
                app.getSharedPreferences("recent_use", Context.MODE_PRIVATE).edit().putString(puid, json).apply();
            }
        }).start();
    }

    public String getRecent(Context context) {
        return context.getSharedPreferences("recent_use", Context.MODE_PRIVATE)
                .getString(AccountManager.getInstance().getAccount().getPuid(), null);
    }
}
