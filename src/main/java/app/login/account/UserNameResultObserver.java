/*
 * Closes the name screen once the service accepts the name: result 1 updates the stored account
 * through UserNameSetter, returns RESULT_OK to the caller and finishes. Anything else keeps the
 * screen open and shows a toast.
 */
package app.login.account;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;

import com.elnoren.mobile.login.ui.CompleteUserNameActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.study.account.AccountManager;

/**
 * After the service took the name, the stored account gets it too and the screen closes.
 */
public class UserNameResultObserver implements Observer<ResponseResult> {
    public final CompleteUserNameActivity activity;

    public UserNameResultObserver(CompleteUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ResponseResult result) {
        if (result != null && result.getResult() == 1) {
            AccountManager.getInstance().loadAccountInfo(new UserNameSetter(activity));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A null result toasts a fixed submit-failure text; otherwise the service's error
            // message is shown and the user can try again.
            ToastUtils.show(activity, result == null ? "提交失败" : result.getErrorMsg());
        }
    }
}
