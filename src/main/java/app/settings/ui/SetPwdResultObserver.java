/*
 * LiveData observer for a password change. It always hides the fragment's waiting view first. On a
 * true result it toasts success, sets RESULT_OK and finishes the activity; otherwise it toasts an
 * error.
 */
package app.settings.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.loader.SetPwdResult;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class SetPwdResultObserver implements Observer<SetPwdResult> {
    public final SetPwdFragment fragment;

    public SetPwdResultObserver(SetPwdFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable SetPwdResult result) {
        SetPwdFragment.waitingViewOf(fragment).setVisibility(View.GONE);
        if (result != null && result.getResult()) {
            ToastUtils.show(SetPwdFragment.activityOf(fragment), fragment.getString(R.string.my_modify_message_success));
            // RESULT_OK tells the caller the password was changed.
            SetPwdFragment.activityOf(fragment).setResult(Activity.RESULT_OK);
            SetPwdFragment.activityOf(fragment).finish();
            return;
        }
        // The error text falls back in order: the result's mes, then its error message, then a
        // fixed failure text. A null result goes straight to the fixed text.
        String errorMsg = result == null ? null : result.getMes();
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = result == null ? null : result.getErrorMsg();
            if (StringUtils.isEmpty(errorMsg)) {
                errorMsg = "修改失败";
            }
        }
        ToastUtils.show(fragment.getActivity(), errorMsg);
    }
}
