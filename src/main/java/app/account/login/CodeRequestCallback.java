/*
 * Shows the result of a verification-code request as a toast on the code-login activity. Errors
 * and successes are shown the same way, and nothing happens when the request starts.
 */
package app.account.login;

import app.auth.callback.ResultCallback;
import app.base.util.ToastUtils;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

/**
 * 验证码请求结果
 */
public class CodeRequestCallback implements ResultCallback {
    public final LoginByCodeActivity activity;

    @Override
    public void onStart() {

    }

    public CodeRequestCallback(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String s) {
        ToastUtils.show(activity, s);
    }

    @Override
    public void onSuccess(String s) {
        ToastUtils.show(activity, s);
    }
}
