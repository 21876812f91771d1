/*
 * Opens a subfolder when a folder row is tapped. It looks the row up in the activity's resource
 * list, and only for a non-null folder entry does it update the activity's navigation state and
 * reload the list.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.selnevio.garvotor.entity.NetResource;

import app.note.adapter.FolderAdapter;

/**
 * 点击文件夹打开下级即目录列表
 *
 */
public class FolderOpenListener implements FolderAdapter.FolderOpenListener {
    public final FolderDetailActivity activity;

    public FolderOpenListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderClick(int position) {
        // position indexes the activity's resource list directly, so it must match the adapter's
        // row order.
        final NetResource resource = FolderDetailActivity.getResourceList(activity).get(position);
        if (resource != null && resource.isFolder()) {
            activity.folderLevel = 1;
            FolderDetailActivity.setParentId(activity, resource.getResId());
            // The id pushed here is read after setParentId, so it is whatever the activity reports
            // as current once the tapped folder's id is set as parent. The stack grows by one
            // entry for each folder opened this way.
            activity.folderStack.add(FolderDetailActivity.getCurrentFolderId(activity));
            FolderDetailActivity.loadFolder(activity, true);
        }
    }
}
