/*
 * Click handler for a folder row that hands the bound folder to the adapter's folder callback.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

public class FolderClickListener implements View.OnClickListener {
    public final TopicRootAdapter panel;
    public final TopicFolder folder;

    public FolderClickListener(TopicRootAdapter panel, TopicFolder folder) {
        this.panel = panel;
        this.folder = folder;
    }

    public void onClick(View v) {
        // No null check is made here, so the folder callback must be set before any click arrives.
        TopicRootAdapter.getFolderCallback(panel).onFolderClick(folder);
    }
}
