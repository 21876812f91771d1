/*
 * Handles login-state events from the code-login flow: it toggles the activity's loading view,
 * toasts errors, saves a non-empty entered account as a login record, and hands entered
 * credentials to LoginCredentialsHandler.
 */
package app.account.login;

import app.auth.callback.LoginStateCallback;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.mobile.study.account.LoginRecord;

/**
 * 验证码登录的 登录状态变化的 监听器
 */
public class LoginByCodeViewCallback implements LoginStateCallback {
    public final LoginByCodeActivity activity;

    public LoginByCodeViewCallback(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        // On success it only hides the loading view. Unlike the password-login callback, it does
        // not finish the activity.
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAccountEntered(String account) {
        // Empty accounts are skipped, so no blank record is saved.
        if (StringUtils.isNotEmpty(account)) {
            LoginRecord record = new LoginRecord();
            record.setAccount(account);
            LoginRecordStore.save(activity, record);
        }
    }

    @Override
    public void onLoginError(String errorMsg) {
        LoginByCodeActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils.show(activity, errorMsg);
    }

    @Override
    public void onCredentialsEntered(String account, String password) {
        LoginCredentialsHandler.handle(activity, account, password);
    }
}
