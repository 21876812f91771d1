package app.profile;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

/**
 * Whether the user is signed in; when not, and toLogin is set, the login screen opens.
 */
public class LoginChecker {

    public static boolean check(Context context, boolean toLogin) {
        if (AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        if (toLogin) {
            AccountManager.getInstance().toLogin();
        }
        return false;
    }
}
