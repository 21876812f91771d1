/*
 * Runnable that ends load-more on the unreaders fragment's list with true and no message, reaching
 * the list through the loader callbacks.
 */
package app.notice.ui;

class ReaderListRefreshRunnable implements Runnable {
    private final NoticeUnreadersFragment.UnreadersLoaderCallbacks host;

    ReaderListRefreshRunnable(NoticeUnreadersFragment.UnreadersLoaderCallbacks host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoticeUnreadersFragment.getListView(host.fragment).loadMoreFinish(true, null);
    }
}
