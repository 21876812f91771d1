/*
 * Click handler that only enters and immediately exits the NBS click hooks. A view given this
 * handler takes taps without any action, and the held GroupSettingsFragment is never read.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoopClickListener implements View.OnClickListener {
    public final GroupSettingsFragment owner;

    public NoopClickListener(GroupSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
