/*
 * Login-state callback for the password-login screen. It shows or hides the loading view around a
 * login attempt, finishes the activity on success and toasts the error text on failure. It also
 * saves a non-empty entered account as a login record and passes entered credentials to
 * LoginCredentialsHandler.
 */
package app.account.login;

import app.auth.callback.LoginStateCallback;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.study.account.LoginRecord;

/**
 * 管理登录页面的各种状态的回调
 */
public class LoginViewCallback implements LoginStateCallback {
    public final LoginActivity activity;

    public LoginViewCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        LoginActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The loading view is hidden before finish(). The code-login callback stops at hiding and
        // keeps its screen open.
        activity.finish();
    }

    @Override
    public void showLoading() {
        LoginActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginError(String errorMsg) {
        LoginActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils.show(activity, errorMsg);
    }

    @Override
    public void onAccountEntered(String account) {
        if (StringUtils.isNotEmpty(account)) {
            LoginRecord record = new LoginRecord();
            record.setAccount(account);
            LoginRecordStore.save(activity, record);
        }
    }

    @Override
    public void onCredentialsEntered(String account, String password) {
        LoginCredentialsHandler.handle(activity, account, password);
    }
}
