/*
 * Opens a folder in the network resource list: the tapped entry becomes the current folder, its id
 * is pushed onto the folder stack, and its contents are loaded starting from page 1.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import app.note.adapter.NetResourceAdapter;

public class NetResourceFolderClickListener implements NetResourceAdapter.ResourceFolderListener {

    public final NetResourceActivity activity;

    public NetResourceFolderClickListener(final NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderClick(final int position) {
        final NetResource resource = NetResourceActivity.getResourceList(activity).get(position);
        // Null entries and plain files are ignored, so tapping a file leaves page, folder id and
        // stack unchanged.
        if (resource != null && resource.isFolder()) {
            activity.page = 1;
            NetResourceActivity.setFolderId(activity, resource.getResId());
            // The stack receives the id just set, so its top is always the folder now shown.
            activity.folderStack.add(NetResourceActivity.getFolderId(activity));
            NetResourceActivity.loadResources(activity, true);
        }
    }
}
