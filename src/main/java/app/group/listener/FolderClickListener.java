package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

public class FolderClickListener implements View.OnClickListener {
    public final FolderListPanel panel;
    public final TopicFolder folder;

    public FolderClickListener(FolderListPanel panel, TopicFolder folder) {
        this.panel = panel;
        this.folder = folder;
    }

    /**
     * Passes the bound folder to the panel's folder callback, which must be set.
     */
    public void onClick(View v) {
        FolderListPanel.getFolderCallback(panel).onFolderClick(folder);
    }
}
