/*
 * Opens the login-info screen for the uid stored in the clicked view's tag, unless the current
 * account is a guest.
 */
package app.attendance.statistics.ui;

import android.view.View;

import app.login.account.LoginInfoNavigator;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagClickListener implements View.OnClickListener {
    public final MonthlyUserCountAdapter host;

    public TagClickListener(MonthlyUserCountAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view's tag carries the user's uid.
        int uid = (int) v.getTag();

        if (!AccountManager.getInstance().isGuest()) {
            // The uid is passed as a decimal string, for example 42 becomes "42", with null as the
            // second argument.
            LoginInfoNavigator.startLoginInfoWithUids(MonthlyUserCountAdapter.getContext(host), null, uid + "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
