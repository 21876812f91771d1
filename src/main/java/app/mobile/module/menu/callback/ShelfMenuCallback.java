package app.mobile.module.menu.callback;

/**
 * Hears the items of a shelf's menu; a shelf overrides those it offers.
 */
public abstract class ShelfMenuCallback {
    public abstract void onRefreshClick();

    public abstract void onSortClick();

    public abstract void onEditClick();

    public abstract void onCreateFolderClick();

    public abstract void onShareClick();

    public abstract void onCopyClick();

    public abstract void onMoveClick();

    public abstract void onRenameClick();

    public abstract void onDeleteClick();

    public abstract void onDownloadClick();

    public abstract void onSearchClick();
}
