package app.profile;

import android.content.Context;

import com.elnoren.study.account.AccountManager;

/**
 * Lets an operation that needs a signed-in account go on; a guest is sent to the login screen.
 */
public class LoginChecker {
    public static boolean checkLogin(Context context, boolean finish) {
        if (AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        AccountManager.getInstance().toLogin();
        return false;
    }
}
