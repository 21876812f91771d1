/*
 * Shows GroupTopicFragment's topic action choices when its view is tapped. It calls the static
 * showTopicActions between the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import app.group.listeners.GroupTopicFragment;

@NBSInstrumented
public class TopicActionClickListener implements View.OnClickListener {
    public final GroupTopicFragment owner;

    public TopicActionClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tapped view is not passed on; only the stored fragment is.
        GroupTopicFragment.showTopicActions(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
