/*
 * Routes clicks on the code-login screen by view id: back handling, clearing the account field,
 * the activity's static request-code and login handlers, or opening the country-code picker for a
 * result.
 */
package app.account.login;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.mobile.study.account.NationalCodeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 各项点击操作的监听
 */
@NBSInstrumented
public class LoginByCodeClickListener implements View.OnClickListener {
    public final LoginByCodeActivity activity;

    public LoginByCodeClickListener(LoginByCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Rapid repeat clicks are dropped, but the instrumentation exit call still runs, so each
        // enter stays paired with an exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_left) {
            activity.onBackPressed();
        } else if (id == R.id.iv_clear_account) {
            LoginByCodeActivity.getAccountInput(activity).setText("");
        } else if (id == R.id.tv_request_code) {
            LoginByCodeActivity.onRequestCodeClick(activity);
        } else if (id == R.id.btn_login) {
            LoginByCodeActivity.onLoginClick(activity);
        } else if (id == R.id.tv_national_code) {
            // The picker is started for a result with this request code. Ids not listed fall
            // through to the exit call and do nothing.
            int requestCode = 0x9999;
            NationalCodeActivity.startForResult(activity, requestCode);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
