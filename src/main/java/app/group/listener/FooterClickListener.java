/*
 * Reloads the GroupTopicFragment when its footer view is tapped. The reload is bracketed by the
 * NBSActionInstrumentation enter and exit calls.
 */
package app.group.listener;

import app.group.listeners.GroupTopicFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener implements View.OnClickListener {
    public final GroupTopicFragment owner;

    public FooterClickListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Calls the fragment's own reload method on every tap; no fast-click check applies here.
        owner.reload();
        NBSActionInstrumentation.onClickEventExit();
    }
}
