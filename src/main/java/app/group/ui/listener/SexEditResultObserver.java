/*
 * Handles the server's reply to a sex edit: it hides the loading view, toasts a success or failure
 * message, closes the activity on success and re-enables the title bar's right action either way.
 */
package app.group.ui.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.login.personalInfo.PersonSexEditActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class SexEditResultObserver implements Observer<ResponseResult> {
    public final PersonSexEditActivity activity;

    public SexEditResultObserver(PersonSexEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ResponseResult responseResult) {
        PersonSexEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A result code of 1 counts as success; any other value takes the failure branch.
        if (responseResult.getResult() == 1) {
            String msg = responseResult.getMsg();
            if (StringUtils.isEmpty(msg)) {
                // An empty server message falls back to a built-in success text rather than an
                // empty toast.
                msg = "修改成功";
            }
            ToastUtils.show(PersonSexEditActivity.getHostActivity(activity), msg);
            PersonSexEditActivity.getHostActivity(activity).finish();
        } else {
            String errorMsg = responseResult.getErrorMsg();
            if (StringUtils.isEmpty(errorMsg)) {
                errorMsg = "修改失败";
            }
            ToastUtils.show(PersonSexEditActivity.getHostActivity(activity), errorMsg);
        }
        // Runs after both branches, so the right action is clickable again after either outcome
        // and the user can retry after a failure.
        PersonSexEditActivity.getTitleBar(activity).getRightAction().setClickable(true);
    }
}
