package app.core.study.contacts;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

/**
 * Names of users by uid, as far as this device knows them: the signed-in user's.
 */
public final class UserInfoCache {
    private static UserInfoCache instance;

    public static synchronized UserInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public String getName(String uid) {
        if (uid.equals(AccountManager.getInstance().getAccount().getUid())) {
            return AccountManager.getInstance().getAccount().getName();
        }
        return null;
    }
}
