/*
 * Swipe-back interceptor for the password-login screen that always returns true, whatever the
 * activity's state.
 */
package app.account.login;

import app.swipeback.SwipeInterceptor;

import com.elnoren.mobile.study.account.LoginActivity;

public class LoginAllowedChecker implements SwipeInterceptor {
    public final LoginActivity activity;

    public LoginAllowedChecker(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return true;
    }
}
