/*
 * Reacts to the response to a name change in PersonNameEditActivity. It hides the loading view,
 * and on result 1 it closes the screen. Otherwise it toasts the server error, or a fixed fallback
 * when that is empty. In every case it makes the toolbar's right action clickable again.
 */
package app.group.ui.listener;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.mobile.main.branch.model.ResponseResult;

public class PersonNameResultObserver implements Observer<ResponseResult> {

    public final PersonNameEditActivity activity;

    public PersonNameResultObserver(PersonNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ResponseResult responseResult) {
        PersonNameEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (responseResult.getResult() == 1) { // success
            PersonNameEditActivity.getHostActivity(activity).finish();
        } else {
            String message = responseResult.getErrorMsg();
            message = StringUtils.isEmpty(message) ? "修改失败" : message;
            ToastUtils.show(PersonNameEditActivity.getHostActivity(activity), message);
        }
        // This runs after both branches, so the right action can be tapped again whether or not
        // the save worked.
        PersonNameEditActivity.getToolbar(activity).getRightAction().setClickable(true);
    }

}
