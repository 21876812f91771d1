/*
 * Shows the action popup of the GroupResourceActivity it was built with when its view is clicked;
 * the instrumentation enter and exit calls bracket that work so the recorded click covers showing
 * the popup.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final GroupResourceActivity presenter;

    public ActionClickListener2(GroupResourceActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupResourceActivity.getActionPopup(presenter).show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
