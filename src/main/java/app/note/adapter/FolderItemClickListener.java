/*
 * Click handler for one FolderAdapter row. It reads the row position from the view tag and picks a
 * route by whether the captured resource is a folder. Folders go to the adapter's open listener
 * only when one is set, while other entries go straight to its item listener.
 */
package app.note.adapter;

import android.view.View;

import com.selnevio.garvotor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter listener;
    public final NetResource resource;

    public FolderItemClickListener(FolderAdapter folderAdapter, NetResource netResource) {
        listener = folderAdapter;
        resource = netResource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The Integer tag was set in onBindViewHolder, and the cast fails on a view without it.
        int position = (Integer) view.getTag();
        // The resource captured at bind time decides the route, not a fresh lookup by position.
        if (this.resource.isFolder()) {
            if (FolderAdapter.getFolderListener(this.listener) != null) {
                FolderAdapter.getFolderListener(this.listener).onFolderClick(position);
            }
        } else {
            FolderAdapter.getItemListener(this.listener).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
