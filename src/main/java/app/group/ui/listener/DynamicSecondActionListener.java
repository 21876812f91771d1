/*
 * Forwards a click to the host fragment's listener through onDynamicSecondaryClick for the entry
 * bound at construction, unlike the first and third listeners, which call onDynamicClick.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicSecondActionListener implements View.OnClickListener {

    public final DynamicListFragment host;
    public final DynamicDataInfo info;

    public DynamicSecondActionListener(DynamicListFragment host, DynamicDataInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is null-checked before use, so a click with no listener registered does
        // nothing.
        if (DynamicListFragment.getListener(host) != null) {
            DynamicListFragment.getListener(host).onDynamicSecondaryClick(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
