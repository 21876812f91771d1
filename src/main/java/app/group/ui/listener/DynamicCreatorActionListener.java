/*
 * Routes a click on a dynamic entry's creator to the host fragment's listener, choosing the
 * own-creator or other-creator callback by comparing the entry's creator id with the host's
 * current user id.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicCreatorActionListener implements View.OnClickListener {

    public final DynamicListFragment host;
    public final DynamicDataInfo info;

    public DynamicCreatorActionListener(DynamicListFragment host, DynamicDataInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so any new early
        // return must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The creator is the current user: own dynamic vs. someone else's
        if (info.getCreateId().equals(host.currentUserId)) {
            // A null listener makes the click a no-op.
            if (DynamicListFragment.getListener(host) != null) {
                DynamicListFragment.getListener(host).onOwnCreatorClick(info);
            }
        } else {
            if (DynamicListFragment.getListener(host) != null) {
                DynamicListFragment.getListener(host).onOtherCreatorClick(info);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
