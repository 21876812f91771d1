/*
 * Opens a topic's detail view. An Intent aimed at TopicDetailFragment carries the topic id and
 * uuid as strings, plus a read count. A FragmentLauncher starts it rather than the host context.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import app.main.common.FragmentLauncher;
import app.group.listener.TopicDetailFragment;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic4Newest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDetailClickListener implements View.OnClickListener {
    public final DynamicListFragment fragment;
    public final Topic4Newest topic;
    /**
     * Captured at construction, so the value sent is the count at the time the listener was built.
     */
    public final int readCount;
    public final FragmentLauncher host;

    public TopicDetailClickListener(DynamicListFragment fragment, Topic4Newest topic, int readCount, FragmentLauncher host) {
        this.fragment = fragment;
        this.topic = topic;
        this.readCount = readCount;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent i = new Intent(DynamicListFragment.getHostContext(fragment), TopicDetailFragment.class);
        // Both ids are turned into String extras by concatenating with "". If getUuid returns a
        // null object, the uuid extra becomes the text "null".
        i.putExtra("topicId", "" + topic.getId());
        i.putExtra("uuid", "" + topic.getUuid());
        i.putExtra("readCount", readCount);
        host.startFragment(i);
        NBSActionInstrumentation.onClickEventExit();
    }
}
