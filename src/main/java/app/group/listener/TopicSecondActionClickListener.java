/*
 * Shows GroupTopicFragment's further actions when its view is tapped. It calls the static
 * showMoreActions between the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import app.group.listeners.GroupTopicFragment;

@NBSInstrumented
public class TopicSecondActionClickListener implements View.OnClickListener {
    public final GroupTopicFragment owner;

    public TopicSecondActionClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the stored fragment is used; the tapped view is not read.
        GroupTopicFragment.showMoreActions(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
