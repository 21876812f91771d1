/*
 * Maps shelf menu actions onto the folder shelf fragment. Refresh reloads from page 0, sort shows
 * the sort view, and edit binds the shelf view to the current resource list. Create-folder and
 * search are passed on to the fragment. Each handler calls a static helper of the fragment, so
 * this callback keeps no state beyond the fragment reference.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import app.mobile.module.menu.callback.ShelfMenuCallback;

public class FolderShelfCallbacks extends ShelfMenuCallback {
    public final FolderShelfFragment fragment;

    public FolderShelfCallbacks(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshClick() {
        FolderShelfFragment.loadPage(this.fragment, 0);
    }

    @Override
    public void onSortClick() {
        FolderShelfFragment.showSortView(this.fragment);
    }

    @Override
    public void onEditClick() {
        FolderAdapterHelper.bind(FolderShelfFragment.getShelfView(this.fragment), FolderShelfFragment.getResourceList(this.fragment));
    }

    @Override
    public void onCreateFolderClick() {
        FolderShelfFragment.createFolder(this.fragment);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onCopyClick() {

    }

    @Override
    public void onMoveClick() {

    }

    @Override
    public void onRenameClick() {

    }

    @Override
    public void onDeleteClick() {

    }

    @Override
    public void onDownloadClick() {

    }

    @Override
    public void onSearchClick() {
        FolderShelfFragment.openSearch(this.fragment);
    }
}
