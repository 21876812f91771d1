/*
 * Delayed task that ends the fragment's load-more state with true and no message, reaching the
 * fragment through the load task's host.
 */
package app.notice.ui;

class ListReloadRunnable implements Runnable {
    private final ReaderListLoadTask host;

    ListReloadRunnable(ReaderListLoadTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        GroupListFragment2.getListView(host.host).loadMoreFinish(true,null);
    }
}
