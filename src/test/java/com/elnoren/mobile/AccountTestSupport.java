package com.elnoren.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.study.account.AccountManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the account tests share: the login screen as a login-only action opens it, typing,
 * tapping, signing in.
 */
abstract class AccountTestSupport extends AppTestBase {

    /** A guest's login-only action opens the login screen. */
    static LoginActivity openLogin() throws Exception {
        AccountManager.getInstance().toLogin();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, a second after the last one (the screens drop faster taps). */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        idle(1000);
        view.performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through the login screen with an account of the seed. */
    static void signIn(String account, String password) throws Exception {
        final LoginActivity login = openLogin();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        if (!waitFor(() -> AccountManager.getInstance().isLoggedIn())) {
            throw new AssertionError("not signed in: " + toast());
        }
    }
}
