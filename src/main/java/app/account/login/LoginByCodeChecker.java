/*
 * Decides whether to intercept swipe-back on the code-login screen by returning the account
 * manager's logged-in state, so it answers true only once a user is logged in.
 */
package app.account.login;

import app.swipeback.SwipeInterceptor;

import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.study.account.AccountManager;

/**
 * 检查是否需要拦截滑动退出的事件
 */
public class LoginByCodeChecker implements SwipeInterceptor {
    public final LoginByCodeActivity activity;

    public LoginByCodeChecker(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return AccountManager.getInstance().isLoggedIn();
    }
}
