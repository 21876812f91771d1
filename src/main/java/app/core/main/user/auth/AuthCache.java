package app.core.main.user.auth;

import android.content.Context;

import com.elnoren.mobile.main.Model.CurrentUserAuth;

/**
 * The signed-in user's rights in the unit, as last read from the server (null before any).
 */
public final class AuthCache {
    private static AuthCache instance;
    private CurrentUserAuth currentAuth;

    public static synchronized AuthCache getInstance(Context context) {
        if (instance == null) {
            instance = new AuthCache();
        }
        return instance;
    }

    public CurrentUserAuth getCurrentAuth() {
        return currentAuth;
    }

    public void setCurrentAuth(CurrentUserAuth currentAuth) {
        this.currentAuth = currentAuth;
    }
}
