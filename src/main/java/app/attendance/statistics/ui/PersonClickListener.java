/*
 * Opens the login info screen for the user whose id is held in the clicked view's tag, unless the
 * current account is a guest. RecordAdapter shares one instance across every row and sets each
 * name view's tag to that row's uid.
 */
package app.attendance.statistics.ui;

import android.view.View;

import app.login.account.LoginInfoNavigator;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener implements View.OnClickListener {
    public final RecordAdapter adapter;

    public PersonClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must hold an Integer uid for this unboxing cast to succeed.
        int uid = (int) v.getTag();
        if (!AccountManager.getInstance().isGuest()) {
            LoginInfoNavigator.startLoginInfoWithUids(RecordAdapter.getContext(adapter), null, "" + uid);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
