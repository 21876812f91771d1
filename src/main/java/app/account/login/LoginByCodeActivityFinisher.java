/*
 * Finishes the code-login activity when the login flow calls onDismiss, matching the
 * password-login finisher but holding the code-login activity.
 */
package app.account.login;

import app.auth.callback.BaseLoginAction;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

public class LoginByCodeActivityFinisher extends BaseLoginAction {
    public final LoginByCodeActivity activity;

    public LoginByCodeActivityFinisher(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }
}
