/*
 * Shows the profile on the LoginInfoActivity when the result is 1 and holds a profile, and
 * otherwise toasts the result's error message.
 */
package app.login.account;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.to.TMsg;

/**
 * Shows the loaded profile on the person info screen, or the error.
 */
public class LoginInfoObserver implements Observer<TMsg<UserProfile>> {
    public final LoginInfoActivity activity;

    public LoginInfoObserver(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TMsg<UserProfile> result) {
        // Both checks are needed, because result 1 with no profile falls through to the toast.
        if (result != null && result.getResult() == 1 && result.getMsg() != null) {
            LoginInfoActivity.showProfile(activity, result.getMsg());
        } else {
            // A null result has no error message, so a fixed load-failure text is shown instead.
            ToastUtils.show(activity, result == null ? "加载失败" : result.getErrorMsg());
        }
    }
}
