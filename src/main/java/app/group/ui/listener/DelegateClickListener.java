/*
 * Handles a tap that delegates to a DynamicListFragment item's main action. If the fragment has a
 * listener, the fragment's current item is passed to onItemClick. With no listener, the tap does
 * nothing apart from the instrumentation hooks.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DelegateClickListener implements View.OnClickListener {
    public final DynamicListFragment fragment;

    public DelegateClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched again for the call rather than kept in a local, so the null
        // check and the call each read it separately.
        if (DynamicListFragment.getListener(fragment) != null) {
            DynamicListFragment.getListener(fragment).onItemClick(DynamicListFragment.getItem(fragment));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
