/*
 * Shows the group profile from HeaderGroupProfile when the header is tapped.
 * HeaderGroupProfile.showProfile is called between the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupProfileHeaderClickListener implements View.OnClickListener {
    public final HeaderGroupProfile owner;

    public GroupProfileHeaderClickListener(HeaderGroupProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Uses the header object passed at construction; the clicked view itself is not read.
        HeaderGroupProfile.showProfile(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
