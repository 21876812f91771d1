/*
 * Long-press handler for a folder row that passes the pressed view and the folder to the adapter's
 * folder listener when one is set.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

public class FolderLongClick implements View.OnLongClickListener {
    public final TopicRootAdapter panel;
    public final TopicFolder folder;

    public FolderLongClick(TopicRootAdapter panel, TopicFolder folder) {
        this.panel = panel;
        this.folder = folder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TopicRootAdapter.getFolderListener(panel) != null) {
            TopicRootAdapter.getFolderListener(panel).onFolderLongClick(v, folder);
        }
        // Returns true even when no listener is set, so the long press is always consumed and no
        // click follows it.
        return true;
    }
}
