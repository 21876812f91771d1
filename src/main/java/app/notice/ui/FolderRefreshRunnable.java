/*
 * Runnable that reloads the list loader of the callback's GroupListFragment2, calling loadData
 * with true and null.
 */
package app.notice.ui;

public class FolderRefreshRunnable  implements Runnable {
    public final GroupLoadCallback callback;

    public FolderRefreshRunnable(GroupLoadCallback callback) {
        this.callback = callback;
    }

    public void run() {
        GroupListFragment2.getListLoader(callback.fragment).loadData(true, null);
    }
}
