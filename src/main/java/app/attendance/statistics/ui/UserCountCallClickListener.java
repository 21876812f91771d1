/*
 * Opens the login-info screen for the uid of the bean bound at construction, skipping navigation
 * for guest accounts while still running the instrumentation calls.
 */
package app.attendance.statistics.ui;

import android.view.View;

import app.login.account.LoginInfoNavigator;

import com.elnoren.mobile.wifi.bean.UserCountBean;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserCountCallClickListener implements View.OnClickListener {
    public final MonthlyUserCountAdapter owner;

    /**
     * Fixed per listener, so each row needs its own instance to target its own user.
     */
    public final UserCountBean bean;

    public UserCountCallClickListener(MonthlyUserCountAdapter owner, UserCountBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!AccountManager.getInstance().isGuest()) {
            // Unlike the tag-based listener, the uid comes from the bound bean, not from the
            // clicked view.
            LoginInfoNavigator.startLoginInfoWithUids(MonthlyUserCountAdapter.getContext(owner), null, bean.getUid() + "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
