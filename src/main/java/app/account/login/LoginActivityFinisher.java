/*
 * Finishes the password-login activity when the login flow reports a dismissal through onDismiss.
 * No other login callback is overridden here.
 */
package app.account.login;

import app.auth.callback.BaseLoginAction;

import com.elnoren.mobile.study.account.LoginActivity;

/**
 * 登录页面退出操作
 */
public class LoginActivityFinisher extends BaseLoginAction {
    public final LoginActivity activity;

    public LoginActivityFinisher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }
}
