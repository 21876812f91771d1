package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile of the header held by owner.
 */
@NBSInstrumented
public class GroupProfileHeaderClickListener implements View.OnClickListener {
    public final GroupProfileHeaderHolder owner;

    public GroupProfileHeaderClickListener(GroupProfileHeaderHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Goes through owner's headerGroupProfile, not through the holder itself.
        HeaderGroupProfile.showProfile(this.owner.headerGroupProfile);
        NBSActionInstrumentation.onClickEventExit();
    }
}
