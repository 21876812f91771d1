/*
 * Handles clicks on the right part of a NetResourceAdapter row. It reads the row position from the
 * view tag, then sends folders to the folder listener when one is set and other entries to the
 * item listener. The folder-or-item choice comes from the resource captured when the row was
 * bound.
 */
package app.note.adapter;

import android.view.View;

import com.selnevio.garvotor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceItemClickListener implements View.OnClickListener {
    public final NetResourceAdapter adapter;
    public final NetResource resource;

    public ResourceItemClickListener(NetResourceAdapter netResourceAdapter, NetResource netResource) {
        adapter = netResourceAdapter;
        resource = netResource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The Integer tag was set in onBindViewHolder, and the cast fails if the view has no tag.
        int position = (Integer) view.getTag();
        if (this.resource.isFolder()) {
            if (NetResourceAdapter.getFolderListener(this.adapter) != null) {
                NetResourceAdapter.getFolderListener(this.adapter).onFolderClick(position);
            }
        } else {
            NetResourceAdapter.getItemListener(this.adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
