/*
 * Forwards a tap to GroupActionHelper.onActionClick with the holder's outer object, and brackets
 * that call between instrumentation enter and exit hooks that must stay paired.
 */
package app.group.ui.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final GroupActionHelper.ActionHolder holder;

    public ActionClickListener(GroupActionHelper.ActionHolder holder) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupActionHelper.onActionClick(holder.outer);
        NBSActionInstrumentation.onClickEventExit();
    }

}
