/*
 * Forwards a click on a topic view to the TopicController's listener with the bound Topic. When no
 * listener is registered, the click is dropped.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicClickListener implements View.OnClickListener {

    public final TopicController owner;
    public final Topic topic;

    public TopicClickListener(TopicController owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up through a static accessor on each click, so a listener changed
        // after binding still takes effect.
        if (TopicController.listener(owner) != null) {
            TopicController.listener(owner).onTopicClick(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
