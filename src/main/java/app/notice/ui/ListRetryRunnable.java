/*
 * Delayed task that hides the fragment's load-more footer, reaching the fragment through the
 * owning load task's host.
 */
package app.notice.ui;

class ListRetryRunnable implements Runnable {
    private final ReaderListLoadTask host;

    ListRetryRunnable(ReaderListLoadTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        GroupListFragment2.getListView(host.host).hideLoadMoreView();
    }
}
