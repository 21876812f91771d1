/*
 * Handles the back action in a folder view by popping one level off the activity's folder stack,
 * picking the new current folder and reloading the folder from page 1.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderDetailBackClickListener implements View.OnClickListener {
    private final FolderDetailActivity activity;
    public FolderDetailBackClickListener(FolderDetailActivity folderDetailActivity) {
        this.activity = folderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Drops the most recently pushed folder id; an empty stack is left as it is.
        if (activity.folderStack.size() > 0) {
            activity.folderStack.remove(activity.folderStack.size() - 1);
        }
        // Example: stack [A, B] pops to [A] and A becomes current; stack [A] pops to empty and the
        // current id falls back to the resource id of the activity's folder.
        if (activity.folderStack.size() > 0) {
            FolderDetailActivity.setCurrentFolderId(activity, activity.folderStack.get(activity.folderStack.size() - 1));
        } else {
            FolderDetailActivity.setCurrentFolderId(activity, FolderDetailActivity.getFolder(activity).getResId());
        }
        activity.pageIndex = 1;
        FolderDetailActivity.loadFolder(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
