/*
 * Opens the profile screen for a topic's creator. An Intent for LoginInfoActivity is built from
 * the fragment's host context, carries the creator id under "uid", and is started from that same
 * context.
 */
package app.group.ui.listener;

import app.filepicker.ui.DynamicListFragment;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreatorClickListener implements View.OnClickListener {
    public final DynamicListFragment fragment;
    public final Topic4Newest topic;

    public TopicCreatorClickListener(DynamicListFragment fragment, Topic4Newest topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(DynamicListFragment.getHostContext(fragment), LoginInfoActivity.class);
        // Concatenating with "" stores the id as a String extra; for example, an id of 123 becomes
        // "123". Code that reads "uid" as an int extra would not find it.
        intent.putExtra("uid", "" + topic.getCreaterId());
        DynamicListFragment.getHostContext(fragment).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
