/*
 * Sends a click to the host fragment's listener together with the fragment's current click target
 * and the clicked view.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostClickListener implements View.OnClickListener {

    public final DynamicListFragment host;

    public HostClickListener(DynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (DynamicListFragment.getListener(host) != null) {
            // The click target is read at click time, not at construction, so it reflects whatever
            // the fragment holds when the user taps.
            DynamicListFragment.getListener(host).onHostClick(DynamicListFragment.getClickTarget(host), v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
