/*
 * Opens the profile through TopicReplyController.showProfile when its view is tapped. The call is
 * wrapped in the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import app.core.main.group.topic.TopicReplyController;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileActionClickListener implements View.OnClickListener {
    public final TopicReplyController owner;

    public ProfileActionClickListener(TopicReplyController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not read; only the stored controller is used.
        TopicReplyController.showProfile(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
