/*
 * Opens the login info screen for a record's user when the avatar is clicked, skipping guest
 * accounts. Unlike PersonClickListener, it holds the record itself, so RecordAdapter creates one
 * per bind instead of reading a view tag.
 */
package app.attendance.statistics.ui;

import android.view.View;

import app.login.account.LoginInfoNavigator;

import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserClickListener implements View.OnClickListener {
    public final RecordAdapter adapter;
    public final BaseStatisticsBean bean;

    public UserClickListener(RecordAdapter adapter, BaseStatisticsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!AccountManager.getInstance().isGuest()) {
            // Concatenating with an empty string turns the uid into the string form the navigator
            // takes.
            LoginInfoNavigator.startLoginInfoWithUids(RecordAdapter.getContext(adapter), null, "" + bean.getUid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
