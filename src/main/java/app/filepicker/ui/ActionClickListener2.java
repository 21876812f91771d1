/*
 * Forwards a view click to DynamicListFragment.onActionClicked for the fragment given at
 * construction, between the instrumentation agent's click enter and exit calls.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final DynamicListFragment host;

    public ActionClickListener2(DynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DynamicListFragment.onActionClicked(host);
        // The exit call closes the enter call made at the start of this click.
        NBSActionInstrumentation.onClickEventExit();
    }
}
