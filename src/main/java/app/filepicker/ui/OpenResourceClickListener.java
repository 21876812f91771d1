/*
 * Click handler that opens the login-info screen for the DynamicListFragment's user, using uid
 * when it is set and puid otherwise.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils;
import app.login.account.LoginInfoNavigator;

@NBSInstrumented
public class OpenResourceClickListener implements View.OnClickListener {

    public final DynamicListFragment owner;

    public OpenResourceClickListener(DynamicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // uid takes precedence over puid. When both are empty, nothing runs except the
        // instrumentation calls.
        if (!StringUtils.isEmpty(owner.uid)) {
            // Both ids are read from owner when the click happens, so changes made to those fields
            // after construction are used.
            LoginInfoNavigator.startLoginInfoByUid(DynamicListFragment.getHostContext(owner), owner.uid);
        } else if (!StringUtils.isEmpty(owner.puid)) {
            LoginInfoNavigator.startLoginInfoByPuid(DynamicListFragment.getHostContext(owner), owner.puid);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
