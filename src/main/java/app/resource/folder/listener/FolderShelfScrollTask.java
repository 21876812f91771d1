/*
 * A Runnable that, when run, smoothly scrolls the folder shelf fragment's list view back to its
 * first item, reading the list through a static accessor.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfScrollTask implements Runnable {
    public final FolderShelfFragment fragment;

    public FolderShelfScrollTask(FolderShelfFragment folderShelfFragment) {
        this.fragment = folderShelfFragment;
    }

    @Override
    public void run() {
        FolderShelfFragment.getShelfListView(this.fragment).smoothScrollToPosition(0);
    }
}
