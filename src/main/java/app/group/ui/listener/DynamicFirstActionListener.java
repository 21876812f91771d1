/*
 * Forwards a click to the host fragment's listener as a primary dynamic click carrying the entry
 * it was built with; host and entry are fixed at construction, so one instance serves exactly one
 * entry.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicFirstActionListener implements View.OnClickListener {

    public final DynamicListFragment host;
    public final DynamicDataInfo info;

    public DynamicFirstActionListener(DynamicListFragment host, DynamicDataInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a registered listener the click is silently dropped.
        if (DynamicListFragment.getListener(host) != null) {
            DynamicListFragment.getListener(host).onDynamicClick(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
