package app.ui.widget;

/**
 * Reloads a folder's listing: refresh starts it again from its first page, reloadSilently adds the
 * next page.
 */
public interface FolderCallback {
    void reloadSilently();

    void refresh();
}
