/*
 * Forwards every click, from any view it is set on, to UnitListActivity.handleClick, bracketed by
 * NBS instrumentation enter and exit calls.
 */
package app.login.account;

import android.view.View;

import com.elnoren.mobile.login.ui.UnitListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnitListClickListener implements View.OnClickListener {
    public final UnitListActivity activity;

    public UnitListClickListener(final UnitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not passed on, so handleClick cannot tell which view was clicked.
        UnitListActivity.handleClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
