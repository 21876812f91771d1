/*
 * Click listener that opens the comment screen for a FolderFragment's comment target.
 */
package app.group.topic.batch;

import app.group.listeners.CommentNavigator;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final FolderFragment host;

    public FolderClickListener(FolderFragment host) {this.host = host;}

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Navigation happens only when both the topic data and the comment target are non-null;
        // otherwise the click does nothing, and the instrumentation exit call still runs either
        // way.
        if (null != FolderFragment.getTopicData(host) && null != FolderFragment.getCommentTarget(host)) {
            CommentNavigator.open(host.getActivity(), FolderFragment.getCommentTarget(host));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
