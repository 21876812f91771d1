/*
 * Steps one level up in the folder browser. The current folder is popped from the activity's
 * folder stack, and the new top becomes the current folder, or the empty id when the stack is
 * empty. The list then reloads from page one.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceBackClickListener implements View.OnClickListener {
    private final NetResourceActivity activity;

    public NetResourceBackClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The size check keeps an empty stack from being popped; for example [a, b] becomes [a]
        // and folder a loads, while [a] becomes [] and the empty id loads.
        if (activity.folderStack.size() > 0) {
            activity.folderStack.remove(activity.folderStack.size() - 1);
        }
        if (activity.folderStack.size() > 0) {
            NetResourceActivity.setFolderId(activity, activity.folderStack.get(activity.folderStack.size() - 1));
        } else {
            NetResourceActivity.setFolderId(activity, "");
        }
        // Paging restarts at 1 before NetResourceActivity.loadResources(activity, true) runs.
        activity.page = 1;
        NetResourceActivity.loadResources(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
