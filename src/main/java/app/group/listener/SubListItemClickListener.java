/*
 * Passes a click on a sub-list row to the TopicSubListAdapter's listener with the row's Topic.
 * Without a listener, the click does nothing.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubListItemClickListener implements View.OnClickListener {

    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public SubListItemClickListener(TopicSubListAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read through the adapter at click time, so a listener set after binding
        // is still used.
        if (TopicSubListAdapter.listener(adapter) != null) {
            TopicSubListAdapter.listener(adapter).onSubTopicClick(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
