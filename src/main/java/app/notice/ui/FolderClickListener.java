/*
 * Row click handler that FolderListAdapter creates for each selectable folder. It hands its bound
 * folder to the adapter's FolderSelectListener. The listener is read at click time, so one set
 * after binding still receives the click, and a null listener makes the tap do nothing.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.bean.Folders;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;
    public final Folders folder;

    public FolderClickListener(FolderListAdapter adapter, Folders folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (FolderListAdapter.getListener(adapter) != null) {
            FolderListAdapter.getListener(adapter).onFolderSelected(folder);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
