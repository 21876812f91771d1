package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

public class FolderLongClick implements View.OnLongClickListener {
    public final FolderListPanel panel;
    public final TopicFolder folder;

    public FolderLongClick(FolderListPanel panel, TopicFolder folder) {
        this.panel = panel;
        this.folder = folder;
    }

    /**
     * Always returns true, so the long press is consumed even when no folder listener is set.
     */
    @Override
    public boolean onLongClick(View v) {
        if (FolderListPanel.getFolderListener(panel) != null) {
            FolderListPanel.getFolderListener(panel).onFolderLongClick(folder);
        }
        return true;
    }
}
