package app.group.listener;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

/** A folder row's "进入": the row's folder goes to the adapter's listener, which opens it. */
public class ResourceTaskRunner implements View.OnClickListener {
    public final ResourceFolderAdapter adapter;
    public final Resource resource;

    public ResourceTaskRunner(ResourceFolderAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        if (ResourceFolderAdapter.getListener(adapter) != null) {
            ResourceFolderAdapter.getListener(adapter).onResourceChosen(resource);
        }
    }
}
