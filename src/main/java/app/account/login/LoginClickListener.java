/*
 * Dispatches clicks on the password-login screen by view id. Navigation and login actions go to
 * the activity's static handlers, and the clear button resets the account field and reopens
 * editing. The two agreement links open web pages through the registry's link opener. Clicks that
 * come too soon after the previous one are ignored.
 */
package app.account.login;

import app.protect.input.InputMethodHelper;
import app.web.link.WebLinkRegistry;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.webkit.WebLink;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 登录页面的各项点击操作
 */
@NBSInstrumented
public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fast-click guard returns early but still closes the instrumentation call opened
        // above, keeping enter and exit paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_left) {
            activity.onBackPressed();
        } else if (id == R.id.tv_right) {
            LoginActivity.onRightClick(activity);
        } else if (id == R.id.iv_clear_account) {
            LoginActivity.getAccountInput(activity).setText("");
            // After the field is cleared, the screen goes back into editing mode and the field
            // takes focus. Only then is the keyboard shown, since the soft input attaches to the
            // focused view.
            LoginActivity.setEditing(activity, true);
            LoginActivity.getAccountInput(activity).requestFocus();
            InputMethodHelper.showSoftInput(LoginActivity.getAccountInput(activity));

        } else if (id == R.id.tv_forget_password) {
            LoginActivity.onForgetPasswordClick(activity);
        } else if (id == R.id.btn_login) {
            LoginActivity.onLoginClick(activity);
        } else if (id == R.id.tv_sign_up) {
            LoginActivity.onSignUpClick(activity);
        } else if (id == R.id.tv_login_by_phone) {
            LoginActivity.onLoginByPhoneClick(activity);
        } else if (id == R.id.tv_privacy_policy) {
            String url = "https://home.app.example/html/agree/privacyPolicy.html";
            // Each page is wrapped in a WebLink and opened by whichever opener the registry
            // currently holds, with the activity as context.
            WebLink info = new WebLink().setUrl(url);
            WebLinkRegistry.getInstance().getLinkOpener().open(activity, info);
        } else if (id == R.id.tv_user_agreement) {
            String url = "https://home.app.example/html/agree/userAgreement.html";
            WebLink info = new WebLink().setUrl(url);
            WebLinkRegistry.getInstance().getLinkOpener().open(activity, info);
        } else if (id == R.id.tv_login_by) {
            LoginActivity.onLoginByClick(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
